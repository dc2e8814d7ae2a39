/*
 * Describes a card statistics row built on the item_card_stats layout and bound through
 * StatsItemBindingBase into a CardStatsHolder. It carries the deck index and the CardStats to
 * show.
 */
package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.deck.binding.StatsItemBindingBase;

import bindingsupport.BinderRegistry;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.tarot.CardStats;

import me.lanlavan.tarotnumerology.R;

public final class CardStatsItem extends ListItem {
    public final int index;
    public final CardStats stats;

    @Override
    public final int getLayoutRes() {
        return R.layout.item_card_stats;
    }

    @Override
    public final int getType() {
        return R.id.fastadapter_card_stats_item_id;
    }

    @Override
    public final RecyclerView.ViewHolder getViewHolder(View view) {
        // Binding is looked up through the data binding mapper for this layout
        int layoutId = R.layout.item_card_stats;
        // The layout id passed here is the same one getLayoutRes returns, and the mapper's result
        // is cast to StatsItemBindingBase, so the two must stay in step.
        StatsItemBindingBase bind = (StatsItemBindingBase) BinderRegistry.mapper.getDataBinder(view, layoutId);
        return new CardStatsHolder(bind);
    }

    public CardStatsItem(int i, CardStats cardStats) {
        super();
        this.index = i;
        this.stats = cardStats;
    }
}
