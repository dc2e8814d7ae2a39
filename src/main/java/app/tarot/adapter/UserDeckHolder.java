/*
 * Fills a read-only user deck row. The constructor looks up the name, status and cover views once.
 * bindView copies the item's name and status and shows its cover file, or the placeholder when the
 * file is null or missing from disk. unbindView clears the texts but leaves the cover image for
 * the next bind to replace.
 */
package app.tarot.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.R;

import viewholders.ItemViewHolder;

public final class UserDeckHolder extends ItemViewHolder {
    public final ImageView coverView;
    public final TextView nameView;
    public final TextView statusView;

    public UserDeckHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.user_deck_name);
        this.nameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.user_deck_status);
        this.statusView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.user_deck_cover);
        this.coverView = (ImageView) findViewById3;
    }

    @Override
    public final void bindView(ListItem listItem, List list) {
        UserDeckItem userDeckItem = (UserDeckItem) listItem;
        this.nameView.setText(userDeckItem.name);
        this.statusView.setText(userDeckItem.status);
        File coverFile = userDeckItem.coverFile;
        if (coverFile == null || !coverFile.exists()) {
            this.coverView.setImageResource(R.drawable.tarot_placeholder);
        } else {
            ImageView imageView = this.coverView;
            File coverFile2 = userDeckItem.coverFile;
            // Builds a file URI from the cover file so the ImageView loads the image from disk.
            imageView.setImageURI(coverFile2 != null ? Uri.fromFile(coverFile2) : null);
        }
    }

    @Override
    public final void unbindView(ListItem listItem) {
        this.nameView.setText(null);
        this.statusView.setText(null);
    }
}
