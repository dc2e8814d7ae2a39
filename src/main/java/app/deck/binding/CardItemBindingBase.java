/*
 * Holds a card item's disclosure icon, image and title as final fields, each set once by the
 * constructor. bind asks BinderRegistry's mapper for the binding of a view under
 * LayoutIds.item_card and casts the result, so a binding of another type throws
 * ClassCastException.
 */
package app.deck.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources2.LayoutIds;

public abstract class CardItemBindingBase extends databinding.ViewDataBinding {
  public final ImageView disclosureIcon;

  public final ImageView image;

  public final TextView title;

  public CardItemBindingBase(View root, ImageView disclosureIcon, ImageView image,
      TextView title) {
    super(null, root, 0);
    this.disclosureIcon = disclosureIcon;
    this.image = image;
    this.title = title;
  }

  public static CardItemBindingBase bind(View view) {
    return (CardItemBindingBase) bindingsupport.BinderRegistry.mapper.getDataBinder(view, LayoutIds.item_card);
  }
}
