/*
 * Fills a card item row for a card back. bindView writes the name, loads the back image from the
 * DeckManager chosen by the item's index, shows or hides the disclosure icon from the item's
 * selected flag and tags the root view with the card back id. unbindView clears the title, image
 * and tag so a recycled row holds nothing from the previous card back. The disclosure icon's
 * visibility is left for the next bind to set.
 */
package app.tarot.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.deck.binding.CardItemBindingBase;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.tarot.CardBack;
import me.lanlavan.tarotnumerology.tarot.DeckManager;

import me.lanlavan.tarotnumerology.R;

import viewholders.ItemViewHolder;

public final class CardBackHolder extends ItemViewHolder {
    public final CardItemBindingBase binding;

    public CardBackHolder(CardItemBindingBase cardItemBindingBase) {
        super(cardItemBindingBase.root);
        this.binding = cardItemBindingBase;
    }

    @Override
    public final void bindView(ListItem listItem, List list) {
        CardBackItem cardBackItem = (CardBackItem) listItem;
        CardItemBindingBase cardItemBindingBase = this.binding;
        TextView textView = cardItemBindingBase.title;
        CardBack cardBack = cardBackItem.cardBack;
        textView.setText(cardBack.getName());
        View root = cardItemBindingBase.root;
        Context context = root.getContext();
        DeckManager deckManager = DeckManager.Companion.getInstance(context, cardBackItem.index);
        Drawable cardBackImage = deckManager.getCardBackImage(cardBack.getId());
        ImageView imageView = cardItemBindingBase.image;
        // When the deck has no image for this id, the placeholder drawable is shown instead of an
        // empty view.
        if (cardBackImage == null) {
            imageView.setImageResource(R.drawable.tarot_placeholder);
        } else {
            imageView.setImageDrawable(cardBackImage);
        }
        if (cardBackItem.selected) {
            cardItemBindingBase.disclosureIcon.setVisibility(View.VISIBLE);
        } else {
            cardItemBindingBase.disclosureIcon.setVisibility(View.GONE);
        }
        // The id is boxed to an Integer tag so code holding only the row view can read which card
        // back it shows.
        Integer valueOf = Integer.valueOf(cardBack.getId());
        root.setTag(valueOf);
    }

    @Override
    public final void unbindView(ListItem listItem) {
        CardItemBindingBase cardItemBindingBase = this.binding;
        cardItemBindingBase.title.setText(null);
        cardItemBindingBase.image.setImageDrawable(null);
        cardItemBindingBase.root.setTag(null);
    }
}
