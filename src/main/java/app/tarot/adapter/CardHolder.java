/*
 * Fills a card item row for a tarot card. bindView sets the card name, fetches the card image from
 * the DeckManager instance for the item's index, falls back to the placeholder drawable when none
 * is found, and then tags the root view with the card id. unbindView clears the title, image and
 * tag; unlike the card back holder, it never touches the disclosure icon.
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

import me.lanlavan.tarotnumerology.tarot.Card;
import me.lanlavan.tarotnumerology.tarot.DeckManager;

import me.lanlavan.tarotnumerology.R;

import viewholders.ItemViewHolder;

public final class CardHolder extends ItemViewHolder {
    public final CardItemBindingBase binding;

    public CardHolder(CardItemBindingBase cardItemBindingBase) {
        super(cardItemBindingBase.root);
        this.binding = cardItemBindingBase;
    }

    @Override
    public final void bindView(ListItem listItem, List list) {
        CardItem cardItem = (CardItem) listItem;
        CardItemBindingBase cardItemBindingBase = this.binding;
        TextView textView = cardItemBindingBase.title;
        Card card = cardItem.card;
        textView.setText(card.getName());
        View root = cardItemBindingBase.root;
        Context context = root.getContext();
        // The item's index, together with the view's context, selects the DeckManager instance
        // that supplies the image.
        DeckManager deckManager = DeckManager.Companion.getInstance(context, cardItem.index);
        Drawable cardImage = deckManager.getCardImage(card.getId());
        ImageView imageView = cardItemBindingBase.image;
        if (cardImage == null) {
            imageView.setImageResource(R.drawable.tarot_placeholder);
        } else {
            imageView.setImageDrawable(cardImage);
        }
        Integer valueOf = Integer.valueOf(card.getId());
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
