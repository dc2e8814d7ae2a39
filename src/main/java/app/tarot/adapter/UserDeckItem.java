/*
 * Describes a read-only user deck row on the item_user_deck layout, with mutable name, status and
 * cover file fields that UserDeckHolder reads at bind time.
 */
package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.R;

public final class UserDeckItem extends ListItem {
    /**
     * Null by default, which makes the holder show the placeholder.
     */
    public File coverFile;
    public String name = "";
    public String status = "";

    @Override
    public final int getLayoutRes() {
        return R.layout.item_user_deck;
    }

    @Override
    public final int getType() {
        return R.id.fastadapter_user_deck_item_id;
    }

    @Override
    public final RecyclerView.ViewHolder getViewHolder(View view) {
        return new UserDeckHolder(view);
    }
}
