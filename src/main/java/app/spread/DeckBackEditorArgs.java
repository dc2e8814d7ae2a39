/*
 * Typed navigation arguments for the deck back editor, holding one required deck ID. fromBundle
 * builds it from a Bundle and throws when the key is absent. equals and hashCode depend only on
 * that ID.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class DeckBackEditorArgs implements NavArgs {
   public final int deckID;

   public DeckBackEditorArgs(int deckID) {
      this.deckID = deckID;
   }

   public static final DeckBackEditorArgs fromBundle(Bundle bundle) {
      // The key has no default value, so a bundle without "deckID" fails here instead of silently
      // giving 0.
      if (!app.core.CompiledSteps.argsHaveKey(bundle, "bundle", DeckBackEditorArgs.class, "deckID")) {
         throw new IllegalArgumentException("Required argument \"deckID\" is missing and does not have an android:defaultValue");
      } else {
         // The value is read as an int, matching how ActionCardGuideToCardFullScreen puts its
         // deckID.
         int deckID = bundle.getInt("deckID");
         return new DeckBackEditorArgs(deckID);
      }
   }

   @Override
   public String toString() {
      return app.core.CompiledSteps.endToString(new StringBuilder("DeckBackEditorArgs(deckID="), this.deckID, ')');
   }

   @Override
   public int hashCode() {
      // Integer.hashCode returns the ID itself, so equal IDs hash alike.
      return Integer.hashCode(this.deckID);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DeckBackEditorArgs)) {
         return false;
      } else {
         DeckBackEditorArgs that = (DeckBackEditorArgs)other;
         return this.deckID == that.deckID;
      }
   }
}
