/*
 * Forwards component, root and local field count to ViewDataBinding unchanged, and only adds the
 * constant NONE, which is 0.
 */
package app.deck.binding;

import android.view.View;

public abstract class SimpleBindingBase extends databinding.ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  public SimpleBindingBase(Object component, View root, int localFieldCount) {
    super(component, root, localFieldCount);
  }
}
