/*
 * Navigation action from the card guide screen to the full-screen card view. It carries a deck ID
 * and a card ID, and getArguments packs both into a Bundle under keys named like the fields.
 * equals and hashCode look only at those two ints, so two instances aimed at the same card compare
 * equal.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import resources2.IdResources;

public final class ActionCardGuideToCardFullScreen implements NavDirections {
   public final int deckID;
   public final int cardID;
   public final int actionId;

   public ActionCardGuideToCardFullScreen(int deckID, int cardID) {
      this.deckID = deckID;
      this.cardID = cardID;
      // The action ID is the same constant for every instance, which is why equals and hashCode
      // can leave it out.
      this.actionId = IdResources.action_cardGuide_to_cardFullScreen;
   }

   @Override
   public int getActionId() {
      return this.actionId;
   }

   @Override
   public Bundle getArguments() {
      Bundle result = new Bundle();
      result.putInt("deckID", this.deckID);
      result.putInt("cardID", this.cardID);
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ActionCardGuideToCardFullScreen)) {
         return false;
      } else {
         ActionCardGuideToCardFullScreen that = (ActionCardGuideToCardFullScreen)other;
         if (this.deckID != that.deckID) {
            return false;
         } else {
            return this.cardID == that.cardID;
         }
      }
   }

   @Override
   public int hashCode() {
      int result = Integer.hashCode(this.deckID);
      // Integer.hashCode returns the value itself, so deckID 2 and cardID 5 give 2 * 31 + 5 = 67.
      return result * 31 + Integer.hashCode(this.cardID);
   }

   @Override
   public String toString() {
      return app.core.CompiledSteps.endToString(new StringBuilder("ActionCardGuideToCardFullScreen(deckID=")
            .append(this.deckID).append(", cardID="), this.cardID, ')');
   }
}
