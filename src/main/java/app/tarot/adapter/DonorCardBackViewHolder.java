/*
 * Shows one card back from a deck: a title joining deck and back names, and the back image read
 * either from bundled assets or from the deck's directory on disk. Checked exceptions from asset
 * loading leave bindView unchecked through rethrow instead of being declared. unbindView clears
 * title, image and tag.
 */
package app.tarot.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.List;

import app.deck.binding.CardItemBindingBase;
import app.resources2.DrawableResources;
import kotlin.io.FilesKt;
import viewholders.ItemViewHolder;
import listitems.ListItem;
import me.lanlavan.tarotnumerology.tarot.DonorCardBack;

public final class DonorCardBackViewHolder extends ItemViewHolder {
    public final CardItemBindingBase binding;

    public DonorCardBackViewHolder(CardItemBindingBase binding) {
        super(binding.root);
        this.binding = binding;
    }

    @Override
    public void bindView(ListItem item, List payloads) {
        try {
            DonorCardBackItem deckBackItem = (DonorCardBackItem) item;

            DonorCardBack back = deckBackItem.back;

            // The title is the deck name, then " - ", then the card back's own name.
            binding.title.setText(back.getDeckName() + " - " + back.getCardBack().getName());

            Context context = binding.root.getContext();

            Drawable backImage;
            // A null directory means the image is a bundled asset under defaultdeck/; a missing
            // asset makes open throw IOException, which rethrow passes up.
            if (back.getDirectory() == null) {
                InputStream stream = context.getAssets().open("defaultdeck/" + back.getCardBack().getFilename());
                backImage = Drawable.createFromStream(stream, null);
                stream.close();
            } else {
                // createFromPath returns null when the file is missing or can't be decoded, which
                // leads to the placeholder below.
                backImage = Drawable.createFromPath(back.getDirectory() != null
                        ? FilesKt.resolve(back.getDirectory(), back.getCardBack().getFilename()).getAbsolutePath()
                        : null
                );
            }

            // Either source can yield null, so the placeholder still gives the row an image.
            if (backImage != null) {
                binding.image.setImageDrawable(backImage);
            } else {
                binding.image.setImageResource(DrawableResources.tarot_placeholder);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void unbindView(ListItem item) {
        DonorCardBackItem deckBackItem = (DonorCardBackItem) item;

        binding.title.setText(null);
        binding.image.setImageDrawable(null);
        binding.root.setTag(null);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
