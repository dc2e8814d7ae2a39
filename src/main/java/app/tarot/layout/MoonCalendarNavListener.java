/*
 * Handles the moon calendar popup's buttons. Actions 0 and 1 replace the popup's moon phase with
 * one computed for a time a week before the current phase's start or after its end, then rebind
 * the shown times. Any other action dismisses the popup.
 */
package app.tarot.layout;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import me.lanlavan.tarotnumerology.ui.forecasting.MoonCalendarPopUp;

import moon.MoonPhase;

public final class MoonCalendarNavListener implements View.OnClickListener {
   public final int action;
   public final MoonCalendarPopUp popup;

   public MoonCalendarNavListener(MoonCalendarPopUp popup, int action) {
      this.action = action;
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0:
         MoonCalendarPopUp previousPopup = this.popup;
         MoonPhase previousMoon = previousPopup.moon;
         // Step one week (604800 seconds) back.
         previousPopup.moon = new MoonPhase(previousMoon.startTime - 604800L);
         // bindMoonTimes must follow the assignment so that the view reflects the new phase.
         previousPopup.bindMoonTimes();
         return;
      case 1:
         MoonCalendarPopUp nextPopup = this.popup;
         MoonPhase nextMoon = nextPopup.moon;
         // Step one week (604800 seconds) forward.
         nextPopup.moon = new MoonPhase(nextMoon.endTime + 604800L);
         nextPopup.bindMoonTimes();
         return;
      default:
         BottomSheetDialogFragment fragment = this.popup;
         fragment.dismiss();
      }
   }
}
