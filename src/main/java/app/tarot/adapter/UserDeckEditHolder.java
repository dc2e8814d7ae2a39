/*
 * Fills an editable user deck row. The constructor looks up the name, status, cover and delete
 * button views once. bindView sets the texts, shows the cover file or the placeholder, and
 * attaches a click listener to the delete button. unbindView clears only the two texts, so the
 * cover and the listener stay until the next bind replaces them.
 */
package app.tarot.adapter;

import app.core.ClickDispatcher;

import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.R;

import viewholders.ItemViewHolder;

public final class UserDeckEditHolder extends ItemViewHolder {
    public final ImageView coverView;
    public final ImageButton deleteButton;
    public final TextView nameView;
    public final TextView statusView;

    public UserDeckEditHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.user_deck_name);
        this.nameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.user_deck_status);
        this.statusView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.user_deck_cover);
        this.coverView = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.delete_user_deck_button);
        this.deleteButton = (ImageButton) findViewById4;
    }

    @Override
    public final void bindView(ListItem listItem, List list) {
        UserDeckEditItem userDeckEditItem = (UserDeckEditItem) listItem;
        this.nameView.setText(userDeckEditItem.name);
        this.statusView.setText(userDeckEditItem.status);
        File coverFile = userDeckEditItem.coverFile;
        // A cover file that is null or no longer exists on disk falls back to the placeholder, so
        // a deleted cover shows the placeholder instead of a blank image.
        if (coverFile == null || !coverFile.exists()) {
            this.coverView.setImageResource(R.drawable.tarot_placeholder);
        } else {
            ImageView imageView = this.coverView;
            File coverFile2 = userDeckEditItem.coverFile;
            imageView.setImageURI(coverFile2 != null ? Uri.fromFile(coverFile2) : null);
        }
        // A new ClickDispatcher is built on each bind from the item and the number 7, replacing
        // any listener left from an earlier item on this recycled row.
        this.deleteButton.setOnClickListener(new ClickDispatcher(userDeckEditItem, 7));
    }

    @Override
    public final void unbindView(ListItem listItem) {
        this.nameView.setText(null);
        this.statusView.setText(null);
    }
}
