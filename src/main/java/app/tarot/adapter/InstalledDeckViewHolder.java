/*
 * Fills an installed-deck row: title, box cover, a trailing icon and the deck id as root tag.
 * Which icon shows depends on the item's selected flag and on the "DeckInUse" preference;
 * unbindView resets the icon to a visible chevron.
 */
package app.tarot.adapter;

import android.view.View;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.List;

import app.deck.binding.DeckItemBindingBase;
import app.resources2.DrawableResources;
import viewholders.ItemViewHolder;
import listitems.ListItem;
import preferences.AppPreferences;

public final class InstalledDeckViewHolder extends ItemViewHolder {
    public final DeckItemBindingBase binding;

    public InstalledDeckViewHolder(DeckItemBindingBase binding) {
        super(binding.root);
        this.binding = binding;
    }

    @Override
    public void bindView(ListItem item, List payloads) {
        InstalledDeckItem deckItem = (InstalledDeckItem) item;

        binding.title.setText(deckItem.deck.getTitle());

        // A directory and a box-cover name are both needed to load from disk; a deck lacking
        // either gets the default cover, and a file that won't decode gets the placeholder.
        if (deckItem.deck.getDirectory() != null && deckItem.deck.getBoxCover() != null) {
            Drawable coverImage = Drawable.createFromPath(new File(deckItem.deck.getDirectory(), deckItem.deck.getBoxCover()).getAbsolutePath());

            if (coverImage != null) {
                binding.cover.setImageDrawable(coverImage);
            } else {
                binding.cover.setImageResource(DrawableResources.tarot_placeholder);
            }
        } else {
            binding.cover.setImageResource(DrawableResources.default_deck_cover);
        }

        // The same id is compared with the stored "DeckInUse" value below.
        binding.root.setTag(deckItem.deck.getId());

        if (!deckItem.selected) {
            SharedPreferences sharedPrefs = AppPreferences.sharedPreferences;

            // With no stored "DeckInUse", the deck with id 1 counts as in use.
            if (sharedPrefs.getInt("DeckInUse", 1) == deckItem.deck.getId()) {
                // This branch leaves visibility as it was, relying on unbindView's reset to
                // VISIBLE for a recycled view.
                binding.disclosureIcon.setImageResource(DrawableResources.baseline_check_24);
            } else {
                binding.disclosureIcon.setVisibility(View.GONE);
            }
        } else {
            binding.disclosureIcon.setVisibility(View.VISIBLE);
            binding.disclosureIcon.setImageResource(DrawableResources.ic_chevron_grey_right);
        }
    }

    @Override
    public void unbindView(ListItem item) {
        InstalledDeckItem deckItem = (InstalledDeckItem) item;

        binding.title.setText(null);
        binding.cover.setImageDrawable(null);
        binding.root.setTag(null);
        binding.disclosureIcon.setVisibility(View.VISIBLE);
        binding.disclosureIcon.setImageResource(DrawableResources.ic_chevron_grey_right);
    }
}
