/*
 * Describes an editable user deck row on the item_user_deck_edited layout. It holds the name,
 * status and cover file that UserDeckEditHolder shows, plus the listener given at construction.
 */
package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.R;

public final class UserDeckEditItem extends ListItem {
    public File coverFile;
    public final UserDeckListener listener;
    /**
     * Name and status start empty rather than null, so binding an item before they are set shows
     * blank text.
     */
    public String name = "";
    public String status = "";

    @Override
    public final int getLayoutRes() {
        return R.layout.item_user_deck_edited;
    }

    @Override
    public final int getType() {
        return R.id.fastadapter_user_deck_edited_item_id;
    }

    @Override
    public final RecyclerView.ViewHolder getViewHolder(View view) {
        return new UserDeckEditHolder(view);
    }

    public UserDeckEditItem(UserDeckListener userDeckListener) {
        super();
        this.listener = userDeckListener;
    }
}
