/*
 * Shows a bottom sheet with five moments of a lunar cycle: its start, first quarter, full moon,
 * third quarter and end. Each is formatted in the device's time zone. onCreateView inflates the
 * layout, builds a MoonPhase from the current time in epoch seconds, fills the labels through
 * bindMoonTimes, and wires three buttons to MoonCalendarNavListener with codes 0, 1 and 2.
 * bindMoonTimes reads both moon and rootView, so both must be assigned before it runs. It uses
 * whatever moon holds at the time it is called.
 */
package me.lanlavan.tarotnumerology.ui.forecasting;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.resources2.LayoutIds;
import resources2.IdResources;

import app.tarot.layout.MoonCalendarNavListener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import moon.MoonPhase;

public final class MoonCalendarPopUp extends BottomSheetDialogFragment {
    /**
     * Set in onCreateView before any label is filled. Reads while it is null throw
     * UninitializedPropertyAccessException.
     */
    public MoonPhase moon;
    /**
     * The inflated sheet layout. Every label and button lookup goes through it.
     */
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View inflate = layoutInflater.inflate(LayoutIds.fragment_moon_calendar_pop_up, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.rootView = inflate;
        // MoonPhase takes whole seconds since the epoch. Sub-second precision is dropped.
        long epochSecond = Instant.now().getEpochSecond();
        this.moon = new MoonPhase(epochSecond);
        // Must follow the assignments of rootView and moon, since bindMoonTimes dereferences both.
        bindMoonTimes();
        View view = this.rootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
        // 0 = previous phase, 1 = next phase, 2 = close
        ((Button) view.findViewById(IdResources.prev_moonphase_button)).setOnClickListener(new MoonCalendarNavListener(this, 0));
        View view2 = this.rootView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
        ((Button) view2.findViewById(IdResources.next_moonphase_button)).setOnClickListener(new MoonCalendarNavListener(this, 1));
        View view3 = this.rootView;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
        ((Button) view3.findViewById(IdResources.close_moon_calendar_button)).setOnClickListener(new MoonCalendarNavListener(this, 2));
        View view4 = this.rootView;
        if (view4 != null) {
            return view4;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rootView");
        throw null;
    }

    /**
     * Fills the five labels from the MoonPhase time fields, which are epoch seconds. Each one is
     * converted to local wall-clock time and formatted with the same pattern.
     */
    public final void bindMoonTimes() {
        // Pattern: full weekday name, full month name, unpadded day, four-digit year, then a
        // 12-hour time with an AM/PM marker. Names come from the default locale.
        DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy 'at' h:mm a");
        MoonPhase moonPhase = this.moon;
        if (moonPhase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("moon");
            throw null;
        }
        // systemDefault makes the shown times follow the device's current zone setting.
        LocalDateTime ofInstant = LocalDateTime.ofInstant(Instant.ofEpochSecond(moonPhase.startTime), ZoneId.systemDefault());
        View view = this.rootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
        ((TextView) view.findViewById(IdResources.start_moon_label)).setText(ofInstant.format(ofPattern));
        MoonPhase moonPhase2 = this.moon;
        if (moonPhase2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("moon");
            throw null;
        }
        LocalDateTime ofInstant2 = LocalDateTime.ofInstant(Instant.ofEpochSecond(moonPhase2.firstQuarterTime), ZoneId.systemDefault());
        View view2 = this.rootView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
        ((TextView) view2.findViewById(IdResources.first_quarter_moon_label)).setText(ofInstant2.format(ofPattern));
        MoonPhase moonPhase3 = this.moon;
        if (moonPhase3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("moon");
            throw null;
        }
        LocalDateTime ofInstant3 = LocalDateTime.ofInstant(Instant.ofEpochSecond(moonPhase3.fullMoonTime), ZoneId.systemDefault());
        View view3 = this.rootView;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
        ((TextView) view3.findViewById(IdResources.full_moon_label)).setText(ofInstant3.format(ofPattern));
        MoonPhase moonPhase4 = this.moon;
        if (moonPhase4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("moon");
            throw null;
        }
        LocalDateTime ofInstant4 = LocalDateTime.ofInstant(Instant.ofEpochSecond(moonPhase4.thirdQuarterTime), ZoneId.systemDefault());
        View view4 = this.rootView;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
        ((TextView) view4.findViewById(IdResources.third_quarter_moon_label)).setText(ofInstant4.format(ofPattern));
        MoonPhase moonPhase5 = this.moon;
        if (moonPhase5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("moon");
            throw null;
        }
        // The final label shows when the cycle ends.
        LocalDateTime ofInstant5 = LocalDateTime.ofInstant(Instant.ofEpochSecond(moonPhase5.endTime), ZoneId.systemDefault());
        View view5 = this.rootView;
        if (view5 != null) {
            ((TextView) view5.findViewById(IdResources.end_moon_label)).setText(ofInstant5.format(ofPattern));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
    }
}
