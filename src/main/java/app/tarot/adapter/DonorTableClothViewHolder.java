/*
 * Previews a deck's table cloth in a card row. A cloth with an image filename is decoded from
 * bundled assets or the deck directory and shown, tiled when small; a cloth without one but with a
 * colour gets a bitmap that DeckManager.imageByDrawingCircleOnImage builds from that colour.
 * Checked exceptions from reading assets escape unchecked through rethrow. unbindView clears
 * title, image and tag.
 */
package app.tarot.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import app.deck.binding.CardItemBindingBase;
import kotlin.io.FilesKt;
import viewholders.ItemViewHolder;
import listitems.ListItem;
import me.lanlavan.tarotnumerology.tarot.ClothColor;
import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.tarot.DonorTableCloth;

public final class DonorTableClothViewHolder extends ItemViewHolder {
    public final CardItemBindingBase binding;

    public DonorTableClothViewHolder(CardItemBindingBase binding) {
        super(binding.root);
        this.binding = binding;
    }

    @Override
    public void bindView(ListItem item, List payloads) {
        try {
            DonorTableClothItem clothItem = (DonorTableClothItem) item;

            DonorTableCloth donorTableCloth = clothItem.cloth;

            binding.title.setText(donorTableCloth.getDeckName() + " - " + donorTableCloth.getTableCloth().getTitle());
            String imageFile = donorTableCloth.getTableCloth().getFilename();
            // The image takes priority: the colour is used only when the filename is null or
            // empty.
            if (imageFile != null && imageFile.length() > 0) {
                File directory = donorTableCloth.getDirectory();
                imageFile = donorTableCloth.getTableCloth().getFilename();

                Bitmap clothImageBitmap;
                // A null directory selects the defaultdeck/ asset folder; opening a missing asset
                // throws IOException.
                if (directory == null) {
                    InputStream stream = binding.root.getContext().getAssets().open("defaultdeck/".concat(imageFile));
                    clothImageBitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                } else {
                    // decodeFile returns null if the file is missing or undecodable;
                    // BitmapDrawable still accepts a null bitmap.
                    clothImageBitmap = BitmapFactory.decodeFile(FilesKt.resolve(directory, imageFile).getAbsolutePath());
                }
                BitmapDrawable clothImageDrawable = new BitmapDrawable(binding.root.getContext().getResources(), clothImageBitmap);
                // Tiling applies only when both sides are at most 700 pixels: 700x500 tiles,
                // 701x500 does not, and a null bitmap counts as 0x0 and so takes the tiling
                // branch.
                if ((clothImageBitmap != null ? clothImageBitmap.getWidth() : 0) <= 700 && (clothImageBitmap != null ? clothImageBitmap.getHeight() : 0) <= 700) {
                    clothImageDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                binding.image.setImageDrawable(clothImageDrawable);
            } else if (donorTableCloth.getTableCloth().getColor() != null) {
                ClothColor clothColor = donorTableCloth.getTableCloth().getColor();
                // The float overload of Color.argb takes each component in the 0 to 1 range and
                // packs them into one colour int.
                int red = Color.argb(
                        (float) clothColor.getAlpha(),
                        (float) clothColor.getRed(),
                        (float) clothColor.getGreen(),
                        (float) clothColor.getBlue()
                );
                // The packed colour goes to DeckManager, and the bitmap it returns is wrapped with
                // the context's resources for display.
                Bitmap clothImageBitmap = DeckManager.Companion.imageByDrawingCircleOnImage(binding.root.getContext(), red);
                binding.image.setImageDrawable(new BitmapDrawable(binding.root.getContext().getResources(), clothImageBitmap));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void unbindView(ListItem item) {
        DonorTableClothItem clothItem = (DonorTableClothItem) item;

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
