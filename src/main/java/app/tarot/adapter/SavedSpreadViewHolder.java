/*
 * Summarises a saved spread in one row: its question, the creation day, an image of its first card
 * and an indicator when getBralaRia is non-empty. The first card is drawn from the spread's own
 * deck via DeckManager and turned upside down when its number is negative. unbindView clears
 * image, question and date and hides the indicator.
 */
package app.tarot.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import app.deck.binding.SavedSpreadBindingBase;
import kotlin.text.StringsKt;
import viewholders.ItemViewHolder;
import listitems.ListItem;
import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.tarot.Spread;

public final class SavedSpreadViewHolder extends ItemViewHolder {
    public final SavedSpreadBindingBase binding;

    public SavedSpreadViewHolder(SavedSpreadBindingBase binding) {
        super(binding.root);
        this.binding = binding;
    }

    @Override
    public void bindView(ListItem item, List payloads) {
        SavedSpreadItem spreadItem = (SavedSpreadItem) item;

        Spread spread = spreadItem.spread;

        // A null or empty question shows "A Spread".
        binding.question.setText(spread.getQuestion() != null && spread.getQuestion().length() != 0 ? spread.getQuestion() : "A Spread");

        String dateTimeString = spread.getCreated();
        // An empty creation string falls back to the current time; otherwise it must match
        // yyyy-MM-dd HH:mm:ss or parse throws DateTimeParseException.
        LocalDateTime dateTime = dateTimeString.length() == 0
                ? LocalDateTime.now()
                : LocalDateTime.parse(dateTimeString, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));

        // Shown as day, short month name and year in the default locale.
        String dateString = dateTime.format(DateTimeFormatter.ofPattern("d MMM uuuu").withLocale(Locale.getDefault()));

        binding.date.setText(dateString);

        Context context = binding.root.getContext();

        DeckManager deckManager = DeckManager.Companion.getInstance(context, spread.getDeck());
        // A negative card number marks a reversed card.
        int cardId = Integer.parseInt((String) StringsKt.split(spread.getCards(), new String[]{","}, false, 0).get(0));

        Drawable cardImage = deckManager.getCardImage(Math.abs(cardId));
        binding.image.setImageDrawable(cardImage);

        // Rotation needs the Bitmap behind the drawable, so other drawable types show unrotated.
        if (cardId < 0 && cardImage instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) cardImage).getBitmap();
            Matrix matrix = new Matrix();

            // Rotating 180 degrees about the centre keeps the result the same size as the source.
            matrix.preRotate(180, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);

            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            binding.image.setImageBitmap(rotatedBitmap);
        }

        if (spread.getBralaRia() != null && spread.getBralaRia().length() > 0) {
            binding.aiIndicator.setVisibility(View.VISIBLE);
            binding.aiIndicator.setText("\ud801\udcb1");
        } else {
            binding.aiIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void unbindView(ListItem item) {
        SavedSpreadItem spreadItem = (SavedSpreadItem) item;

        binding.image.setImageDrawable(null);
        binding.question.setText(null);
        binding.date.setText(null);
        binding.aiIndicator.setVisibility(View.GONE);
    }
}
