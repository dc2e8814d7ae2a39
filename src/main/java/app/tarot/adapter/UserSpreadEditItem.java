/*
 * Describes an editable user spread row on the item_user_spread_edited layout. It holds the name
 * and status that UserSpreadEditHolder shows, plus the listener given at construction.
 */
package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.R;

public final class UserSpreadEditItem extends ListItem {
    public final UserSpreadListener listener;
    /**
     * Both texts default to empty strings, so an unfilled item binds as blank text rather than
     * null.
     */
    public String name = "";
    public String status = "";

    @Override
    public final int getLayoutRes() {
        return R.layout.item_user_spread_edited;
    }

    @Override
    public final int getType() {
        return R.id.fastadapter_user_spread_edited_item_id;
    }

    @Override
    public final RecyclerView.ViewHolder getViewHolder(View view) {
        return new UserSpreadEditHolder(view);
    }

    public UserSpreadEditItem(UserSpreadListener userSpreadListener) {
        super();
        this.listener = userSpreadListener;
    }
}
