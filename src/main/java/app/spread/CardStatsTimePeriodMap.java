/*
 * Builds a table once, at class load, indexed by a CardStatsTimePeriod's ordinal. It gives 1 to 5
 * for the five listed periods and 0 for any other constant. Each store is guarded by
 * NoSuchFieldError, so a period absent from the enum at run time leaves a 0 slot instead of
 * failing class loading.
 */
package app.spread;

import me.lanlavan.tarotnumerology.tarot.CardStatsTimePeriod;

public abstract class CardStatsTimePeriodMap {
   // Maps each period's ordinal to its case label.
   public static final int[] $SwitchMap$me$lanlavan$tarotnumerology$tarot$CardStatsTimePeriod;

   static {
      // Sized from the enum as loaded, so every ordinal of that enum is a valid index.
      int[] labels = new int[CardStatsTimePeriod.values().length];
      try {
         labels[CardStatsTimePeriod.ALLTIME.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         labels[CardStatsTimePeriod.MONTH.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         labels[CardStatsTimePeriod.PREV_MONTH.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         labels[CardStatsTimePeriod.YEAR.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         labels[CardStatsTimePeriod.PREV_YEAR.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$me$lanlavan$tarotnumerology$tarot$CardStatsTimePeriod = labels;
   }
}
