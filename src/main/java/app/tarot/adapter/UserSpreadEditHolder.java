/*
 * Fills an editable user spread row. The constructor finds the name, status and delete button
 * views once. bindView sets both texts and attaches a fresh ClickDispatcher, built from the item
 * and the number 8, to the delete button. unbindView clears only the texts.
 */
package app.tarot.adapter;

import app.core.ClickDispatcher;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.R;

import viewholders.ItemViewHolder;

public final class UserSpreadEditHolder extends ItemViewHolder {
    public final ImageButton deleteButton;
    public final TextView nameView;
    public final TextView statusView;

    public UserSpreadEditHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.user_spread_name);
        this.nameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.user_spread_status);
        this.statusView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.delete_user_spread_button);
        this.deleteButton = (ImageButton) findViewById3;
    }

    @Override
    public final void bindView(ListItem listItem, List list) {
        UserSpreadEditItem userSpreadEditItem = (UserSpreadEditItem) listItem;
        this.nameView.setText(userSpreadEditItem.name);
        this.statusView.setText(userSpreadEditItem.status);
        // Setting the listener on each bind replaces the one from whatever item this recycled row
        // showed before.
        this.deleteButton.setOnClickListener(new ClickDispatcher(userSpreadEditItem, 8));
    }

    @Override
    public final void unbindView(ListItem listItem) {
        this.nameView.setText(null);
        this.statusView.setText(null);
    }
}
