package bindings;

import android.view.View;

import app.deck.binding.SimpleBindingBase;

/** Binding of item_deck_shop, the store row that shows no item data. */
public final class DeckShopItemBinding extends SimpleBindingBase {
    public DeckShopItemBinding(View root) {
        super(null, root, 0);
        setRootTag(root);
    }
}
