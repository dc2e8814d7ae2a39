/*
 * Base of a binding that keeps a layout's status and title text views, so code fills them without
 * looking the views up.
 */
package app.deck.binding;

import android.view.View;
import android.widget.TextView;

public abstract class RetroReadingBindingBase extends databinding.ViewDataBinding {
  public final TextView status;

  public final TextView title;

  public RetroReadingBindingBase(View root, TextView status, TextView title) {
    super(null, root, 0);
    this.status = status;
    this.title = title;
  }
}
