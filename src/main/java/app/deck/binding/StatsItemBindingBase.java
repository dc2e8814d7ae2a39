/*
 * Holds the image, subtitle and title views of a stats item as final fields set once. Subtitle and
 * title are both TextViews, so only the parameter order tells them apart.
 */
package app.deck.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class StatsItemBindingBase extends databinding.ViewDataBinding {
  public static final int NONE;

  public final ImageView image;

  public final TextView subtitle;

  public final TextView title;

  static {
    NONE = 0;
  }

  public StatsItemBindingBase(View root, ImageView image,
      TextView subtitle, TextView title) {
    super(null, root, 0);
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }
}
