/*
 * Passes component, root and local field count straight to ViewDataBinding and adds nothing else.
 */
package app.deck.binding;

import android.view.View;

public abstract class CardBindingBase extends databinding.ViewDataBinding {
  public CardBindingBase(Object component, View root, int localFieldCount) {
    super(component, root, localFieldCount);
  }
}
