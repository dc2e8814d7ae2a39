/*
 * Describes a table cloth row on the item_card layout, carrying the cloth and the file that its
 * image filename is resolved against, and creates a TableClothHolder.
 */
package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import app.deck.binding.CardItemBindingBase;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.tarot.TableCloth;

import me.lanlavan.tarotnumerology.R;

public final class TableClothItem extends ListItem {
    /**
     * The base for resolving the cloth's filename in TableClothHolder; it is not read when the
     * cloth is drawn from its color.
     */
    public final File file;
    public final TableCloth tableCloth;

    @Override
    public final int getLayoutRes() {
        return R.layout.item_card;
    }

    @Override
    public final int getType() {
        return R.id.fastadapter_table_cloth_item_id;
    }

    @Override
    public final RecyclerView.ViewHolder getViewHolder(View view) {
        CardItemBindingBase bind = CardItemBindingBase.bind(view);
        return new TableClothHolder(bind);
    }

    public TableClothItem(File file, TableCloth tableCloth) {
        this.file = file;
        this.tableCloth = tableCloth;
    }
}
