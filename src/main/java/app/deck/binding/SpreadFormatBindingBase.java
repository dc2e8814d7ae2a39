/*
 * Base of the binding for a spread format row, holding the size and title text views that
 * SpreadHolder fills from a SpreadFormat.
 */
package app.deck.binding;

import android.view.View;
import android.widget.TextView;

public abstract class SpreadFormatBindingBase extends databinding.ViewDataBinding {
  public final TextView size;

  public final TextView title;

  public SpreadFormatBindingBase(View root, TextView size, TextView title) {
    super(null, root, 0);
    this.size = size;
    this.title = title;
  }
}
