/*
 * Shows a bottom sheet with a slider preset to scaleValue and a label that reads the slider's
 * value. It then hands the label and this fragment to a ScaleChangeListener attached to the
 * slider.
 */
package me.lanlavan.tarotnumerology.ui.utility;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources2.LayoutIds;
import resources2.IdResources;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.slider.Slider;

import guide.ui.ScaleChangeListener;
import ui.ScaleChangedCallback;

public final class ScaleBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Read only when the view is created, so it has to be set before the sheet is shown; defaults
     * to 1.0.
     */
    public float scaleValue = 1.0f;
    public ScaleChangedCallback onScaleChanged;

    @Override 
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View view = inflater.inflate(LayoutIds.bottom_sheet_slider, container, false);
        
        Slider slider = view.findViewById(IdResources.slider_scale);
        TextView sliderValue = view.findViewById(IdResources.slider_value);

        slider.setValue(scaleValue);
        StringBuilder sb = new StringBuilder("Scale: ");
        // With the default value the label reads "Scale: 1.0".
        sb.append(slider.getValue());
        sliderValue.setText(sb.toString());

        ScaleChangeListener listener = new ScaleChangeListener(sliderValue, this);
        slider.addOnChangeListener(listener);
        
        return view;
    }
}
