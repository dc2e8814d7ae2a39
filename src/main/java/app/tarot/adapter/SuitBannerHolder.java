/*
 * Fills a card item row for a deck suit. bindView asks the DeckManager for the item's index for
 * the suit's banner image, shows the placeholder when there is none, sets the suit title and tags
 * the root view with the suit id. unbindView clears the title, image and tag.
 */
package app.tarot.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.deck.binding.CardItemBindingBase;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.tarot.DeckSuit;

import me.lanlavan.tarotnumerology.R;

import viewholders.ItemViewHolder;

public final class SuitBannerHolder extends ItemViewHolder {
    public final CardItemBindingBase binding;

    public SuitBannerHolder(CardItemBindingBase cardItemBindingBase) {
        super(cardItemBindingBase.root);
        this.binding = cardItemBindingBase;
    }

    @Override
    public final void bindView(ListItem listItem, List list) {
        SuitBannerItem suitBannerItem = (SuitBannerItem) listItem;
        CardItemBindingBase cardItemBindingBase = this.binding;
        Context context = cardItemBindingBase.root.getContext();
        // The item's index picks the DeckManager instance; the suit itself only supplies the id
        // and the title.
        DeckManager deckManager = DeckManager.Companion.getInstance(context, suitBannerItem.index);
        DeckSuit deckSuit = suitBannerItem.suit;
        Drawable suitBannerCardImage = deckManager.getSuitBannerCardImage(deckSuit.getId());
        ImageView imageView = cardItemBindingBase.image;
        if (suitBannerCardImage == null) {
            imageView.setImageResource(R.drawable.tarot_placeholder);
        } else {
            imageView.setImageDrawable(suitBannerCardImage);
        }
        TextView textView = cardItemBindingBase.title;
        String title = deckSuit.getTitle();
        textView.setText(title);
        // getId already returns an Integer, so it goes into the tag as is, with no boxing step as
        // in the card holders.
        Integer id = deckSuit.getId();
        cardItemBindingBase.root.setTag(id);
    }

    @Override
    public final void unbindView(ListItem listItem) {
        CardItemBindingBase cardItemBindingBase = this.binding;
        cardItemBindingBase.title.setText(null);
        cardItemBindingBase.image.setImageDrawable(null);
        cardItemBindingBase.root.setTag(null);
    }
}
