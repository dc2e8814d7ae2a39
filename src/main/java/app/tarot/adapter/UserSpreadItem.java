/*
 * Describes a read-only user spread row on the item_user_spread layout. Its mutable name and
 * status, empty by default, are copied into the row by UserSpreadHolder.
 */
package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.R;

public final class UserSpreadItem extends ListItem {
    public String name = "";
    public String status = "";

    @Override
    public final int getLayoutRes() {
        return R.layout.item_user_spread;
    }

    @Override
    public final int getType() {
        return R.id.fastadapter_user_spread_item_id;
    }

    @Override
    public final RecyclerView.ViewHolder getViewHolder(View view) {
        return new UserSpreadHolder(view);
    }
}
