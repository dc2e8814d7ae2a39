/*
 * Fills a card item row for a table cloth. bindView sets the title and then shows one of two
 * images: a tiled bitmap decoded from the cloth's file, or, when the cloth has no filename, a
 * circle drawn in the cloth's color. It then shows the disclosure icon and tags the root view with
 * the cloth id. unbindView clears the title, image and tag.
 */
package app.tarot.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import app.deck.binding.CardItemBindingBase;

import kotlin.io.FilesKt;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.tarot.ClothColor;
import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.tarot.TableCloth;

import viewholders.ItemViewHolder;

public final class TableClothHolder extends ItemViewHolder {
    public final CardItemBindingBase binding;

    public TableClothHolder(CardItemBindingBase cardItemBindingBase) {
        super(cardItemBindingBase.root);
        this.binding = cardItemBindingBase;
    }

    @Override
    public final void bindView(ListItem listItem, List list) {
        TableClothItem tableClothItem = (TableClothItem) listItem;
        CardItemBindingBase cardItemBindingBase = this.binding;
        TableCloth tableCloth = tableClothItem.tableCloth;
        cardItemBindingBase.title.setText(tableCloth.getTitle());
        View root = cardItemBindingBase.root;
        Context context = root.getContext();
        String filename = tableCloth.getFilename();
        ImageView imageView = cardItemBindingBase.image;
        // A null or empty filename selects the color branch; if the color is also null, no image
        // is set in this call.
        if (filename == null || filename.length() <= 0) {
            if (tableCloth.getColor() != null) {
                ClothColor color = tableCloth.getColor();
                // The float overload of Color.argb expects each component in the range 0 to 1, so
                // the ClothColor values are cast to float and passed on unscaled.
                int argb = Color.argb(
                    (float) color.getAlpha(),
                    (float) color.getRed(),
                    (float) color.getGreen(),
                    (float) color.getBlue());
                Bitmap imageByDrawingCircleOnImage = DeckManager.Companion.imageByDrawingCircleOnImage(context, argb);
                imageView.setImageDrawable(new BitmapDrawable(context.getResources(), imageByDrawingCircleOnImage));
            }
        } else {
            String clothFilename = tableCloth.getFilename();
            // The filename is resolved as a relative path against the item's file. decodeFile
            // returns null when the file cannot be decoded.
            Bitmap decodeFile = BitmapFactory.decodeFile(FilesKt.resolve(tableClothItem.file, clothFilename).getAbsolutePath());
            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), decodeFile);
            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
            // REPEAT on both axes tiles the bitmap across the drawable's bounds instead of
            // stretching one copy.
            bitmapDrawable.setTileModeXY(tileMode, tileMode);
            imageView.setImageDrawable(bitmapDrawable);
        }
        // The icon is shown on every bind, and unbindView does not hide it.
        cardItemBindingBase.disclosureIcon.setVisibility(View.VISIBLE);
        Integer valueOf = Integer.valueOf(tableCloth.getId());
        root.setTag(valueOf);
    }

    @Override
    public final void unbindView(ListItem listItem) {
        CardItemBindingBase cardItemBindingBase = this.binding;
        cardItemBindingBase.title.setText(null);
        cardItemBindingBase.image.setImageDrawable(null);
        cardItemBindingBase.root.setTag(null);
    }
}
