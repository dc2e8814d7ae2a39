/*
 * Holds a product item's artists, cover, description, price and title views as final fields
 * assigned once. Four of them are TextViews, so only the constructor's parameter order keeps them
 * apart.
 */
package app.deck.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ProductItemBindingBase extends databinding.ViewDataBinding {
  public static final int NONE;

  public final TextView artists;

  public final ImageView cover;

  public final TextView description;

  public final TextView price;

  public final TextView title;

  static {
    NONE = 0;
  }

  public ProductItemBindingBase(View root, TextView artists, ImageView cover,
      TextView description, TextView price, TextView title) {
    super(null, root, 0);
    this.artists = artists;
    this.cover = cover;
    this.description = description;
    this.price = price;
    this.title = title;
  }
}
