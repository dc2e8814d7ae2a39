/*
 * Fills a read-only user spread row: the constructor finds the name and status views once,
 * bindView copies the item's two strings into them, and unbindView clears both.
 */
package app.tarot.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.R;

import viewholders.ItemViewHolder;

public final class UserSpreadHolder extends ItemViewHolder {
    public final TextView nameView;
    public final TextView statusView;

    public UserSpreadHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.user_spread_name);
        // The cast relies on the layout holding a TextView with this id; findViewById returns null
        // for an id the view tree lacks.
        this.nameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.user_spread_status);
        this.statusView = (TextView) findViewById2;
    }

    @Override
    public final void bindView(ListItem listItem, List list) {
        UserSpreadItem userSpreadItem = (UserSpreadItem) listItem;
        this.nameView.setText(userSpreadItem.name);
        this.statusView.setText(userSpreadItem.status);
    }

    @Override
    public final void unbindView(ListItem listItem) {
        this.nameView.setText(null);
        this.statusView.setText(null);
    }
}
