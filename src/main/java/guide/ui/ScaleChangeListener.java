/*
 * On each slider change, writes the value to the label with one decimal, such as "Scale: 1.5". If
 * the fragment has an onScaleChanged callback, it then passes the value to that callback as a
 * SpreadEditor's scaleAllCards.
 */
package guide.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import com.google.android.material.slider.Slider;

import java.util.Arrays;

import me.lanlavan.tarotnumerology.ui.tarot.SpreadEditor;
import me.lanlavan.tarotnumerology.ui.utility.ScaleBottomSheetDialogFragment;

public final class ScaleChangeListener implements Slider.OnChangeListener {
    public final TextView label;

    public final ScaleBottomSheetDialogFragment fragment;

    public ScaleChangeListener(TextView textView, ScaleBottomSheetDialogFragment scaleBottomSheetDialogFragment) {
        this.label = textView;
        this.fragment = scaleBottomSheetDialogFragment;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        Slider slider2 = (Slider) slider;
        ScaleBottomSheetDialogFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(slider2, "<anonymous parameter 0>");
        TextView textView = this.label;
        StringBuilder sb = new StringBuilder("Scale: ");
        // String.format uses the default locale, so the label may read "Scale: 1,5" where a comma
        // is the decimal separator.
        sb.append(String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(value)}, 1)));
        textView.setText(sb.toString());
        // fromUser is ignored, so changes made in code also rescale the cards. Without a callback
        // only the label changes, and a callback that is not a SpreadEditor throws
        // ClassCastException.
        ui.ScaleChangedCallback listener = fragment.onScaleChanged;
        if (listener != null) {
            ((SpreadEditor) listener).scaleAllCards(value);
        }
    }
}
