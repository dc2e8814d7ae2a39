/*
 * Dialog dismiss handler bound to a SpreadView. At dismiss time it checks the view's current promo
 * type, and only for the intro promo does it merge one marker string into the string set kept in
 * shared preferences. Because a set holds no duplicates, dismissing the intro promo again leaves
 * the stored set unchanged.
 */
package app.spread;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import me.lanlavan.tarotnumerology.ui.tarot.AIPromoType;
import me.lanlavan.tarotnumerology.ui.tarot.SpreadView;

/**
 * When the intro promo is dismissed, adds "oneTimePromptTryBralaRia" to the stored set of
 * one-time events. Other promo types leave preferences untouched.
 */
public final class AIPromoDismissListener implements DialogInterface.OnDismissListener {
   public final SpreadView view;

   public AIPromoDismissListener(SpreadView view) {
      this.view = view;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      SpreadView spreadView = this.view;
      if (spreadView.promoType == AIPromoType.Intro) {
         SharedPreferences preferences = android.support.v4.media.session.SessionPreferences.sharedPreferences;
         Set<String> storedEvents = preferences.getStringSet("oneTimeEvents", new HashSet<>());
         // getStringSet can still return null if null was stored under the key, so an empty set is
         // used instead.
         Set<String> events = storedEvents == null ? new HashSet<>() : storedEvents;

         // Android forbids modifying the set instance getStringSet returns, so the marker goes
         // into a fresh copy, which is then written back whole.
         HashSet<String> updatedEvents = new HashSet<>(events);
         updatedEvents.add("oneTimePromptTryBralaRia");
         preferences = android.support.v4.media.session.SessionPreferences.sharedPreferences;
         // apply() commits to memory at once and writes to disk in the background, so a later read
         // sees the marker right away.
         preferences.edit().putStringSet("oneTimeEvents", updatedEvents).apply();
      }

   }
}
