/*
 * Holds the cover, disclosure icon and title views of a deck item as final fields assigned once in
 * the constructor. It passes no component and zero local fields to ViewDataBinding.
 */
package app.deck.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class DeckItemBindingBase extends databinding.ViewDataBinding {
  public static final int NONE;

  public final ImageView cover;

  public final ImageView disclosureIcon;

  public final TextView title;

  static {
    NONE = 0;
  }

  public DeckItemBindingBase(View root, ImageView cover,
      ImageView disclosureIcon, TextView title) {
    super(null, root, 0);
    this.cover = cover;
    this.disclosureIcon = disclosureIcon;
    this.title = title;
  }
}
