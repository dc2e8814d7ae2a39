/*
 * Base of the binding for a saved spread row: it keeps the AI indicator, date and question text
 * views and the image view, and hands the root to ViewDataBinding.
 */
package app.deck.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class SavedSpreadBindingBase extends databinding.ViewDataBinding {
  public final TextView aiIndicator;

  public final TextView date;

  public final ImageView image;

  public final TextView question;

  public SavedSpreadBindingBase(View root, TextView aiIndicator, TextView date, ImageView image,
      TextView question) {
    super(null, root, 0);
    this.aiIndicator = aiIndicator;
    this.date = date;
    this.image = image;
    this.question = question;
  }
}
