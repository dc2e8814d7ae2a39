/*
 * Typed navigation arguments for the spread time scale screen, holding one required spread layout
 * ID. fromBundle reads it from a Bundle and throws IllegalArgumentException when the key is
 * absent. equals and hashCode compare only that ID.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class SpreadTimeScaleArgs implements NavArgs {
   public final int spreadLayoutID;

   public SpreadTimeScaleArgs(int spreadLayoutID) {
      this.spreadLayoutID = spreadLayoutID;
   }

   public static final SpreadTimeScaleArgs fromBundle(Bundle bundle) {
      // With no default declared, a missing "spreadLayoutID" is an error instead of a silent 0.
      if (!app.core.CompiledSteps.argsHaveKey(bundle, "bundle", SpreadTimeScaleArgs.class, "spreadLayoutID")) {
         throw new IllegalArgumentException("Required argument \"spreadLayoutID\" is missing and does not have an android:defaultValue");
      } else {
         // The key must hold an int; getInt returns 0 if the key maps to another type.
         int spreadLayoutID = bundle.getInt("spreadLayoutID");
         return new SpreadTimeScaleArgs(spreadLayoutID);
      }
   }

   @Override
   public String toString() {
      return app.core.CompiledSteps.endToString(new StringBuilder("SpreadTimeScaleArgs(spreadLayoutID="),
            this.spreadLayoutID, ')');
   }

   @Override
   public int hashCode() {
      // Integer.hashCode returns the ID itself, so equal layouts hash alike.
      return Integer.hashCode(this.spreadLayoutID);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SpreadTimeScaleArgs)) {
         return false;
      } else {
         SpreadTimeScaleArgs that = (SpreadTimeScaleArgs)other;
         return this.spreadLayoutID == that.spreadLayoutID;
      }
   }
}
