package app.deck.binding;

import android.view.View;

/**
 * Passes every argument through unchanged. The subclasses shown pass a null component and 0.
 */
public abstract class CardBindingBase extends k0.e_2 {
  public CardBindingBase(Object component, View root, int localFieldCount) {
    super(component, root, localFieldCount);
  }
}
