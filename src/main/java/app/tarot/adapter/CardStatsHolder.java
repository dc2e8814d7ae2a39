/*
 * Fills a statistics row for one card. bindView looks up the card and its image by the stats' card
 * id in the DeckManager for the item's index. It then shows the name and a subtitle with the
 * appearance count and the last update time, formatted in the device's default locale and time
 * zone. unbindView clears the subtitle, title, image and tag.
 */
package app.tarot.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.deck.binding.StatsItemBindingBase;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.tarot.Card;
import me.lanlavan.tarotnumerology.tarot.CardStats;
import me.lanlavan.tarotnumerology.tarot.DeckManager;

import viewholders.ItemViewHolder;

public final class CardStatsHolder extends ItemViewHolder {
    public final StatsItemBindingBase binding;

    public CardStatsHolder(StatsItemBindingBase statsItemBindingBase) {
        super(statsItemBindingBase.root);
        this.binding = statsItemBindingBase;
    }

    @Override
    public final void bindView(ListItem listItem, List list) {
        CardStatsItem cardStatsItem = (CardStatsItem) listItem;
        StatsItemBindingBase statsItemBindingBase = this.binding;
        Context context = statsItemBindingBase.root.getContext();
        DeckManager deckManager = DeckManager.Companion.getInstance(context, cardStatsItem.index);
        CardStats stats = cardStatsItem.stats;
        Card card = deckManager.getCard(stats.getCardId());
        Drawable cardImage = deckManager.getCardImage(stats.getCardId());
        // No placeholder is used here, so a missing image leaves the view empty, and an unknown
        // card id leaves the title null.
        statsItemBindingBase.image.setImageDrawable(cardImage);
        statsItemBindingBase.title.setText(card != null ? card.getName() : null);
        // Last update is stored in seconds
        Date date = new Date(stats.getLastUpdate() * ((long) 1000));
        // The pattern gives the day, the abbreviated month name in the default locale, a
        // four-digit year and 24-hour time with seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        String format = simpleDateFormat.format(date);
        statsItemBindingBase.subtitle.setText("Appearances " + stats.getAppearances() + ", Last seen " + format);
        Integer valueOf = Integer.valueOf(stats.getCardId());
        statsItemBindingBase.root.setTag(valueOf);
    }

    @Override
    public final void unbindView(ListItem listItem) {
        StatsItemBindingBase statsItemBindingBase = this.binding;
        statsItemBindingBase.subtitle.setText(null);
        statsItemBindingBase.title.setText(null);
        statsItemBindingBase.image.setImageDrawable(null);
        statsItemBindingBase.root.setTag(null);
    }
}
