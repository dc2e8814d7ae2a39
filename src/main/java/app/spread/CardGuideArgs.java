/*
 * Bundles the arguments for a card guide view. deckID and cardID are required, and fromBundle
 * throws when either is absent, while dayGuide is optional and falls back to false. equals and
 * hashCode cover all three fields in declaration order, so two instances that differ only in
 * dayGuide are unequal.
 */
package app.spread;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

public final class CardGuideArgs implements NavArgs {
  public final int deckID;

  public final int cardID;

  public final boolean dayGuide;

  public CardGuideArgs(int deckID, int cardID, boolean dayGuide) {
    this.deckID = deckID;
    this.cardID = cardID;
    this.dayGuide = dayGuide;
  }

  @SuppressWarnings("CheckResult")
  public static CardGuideArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(CardGuideArgs.class.getClassLoader());
    int deckID;
    if (bundle.containsKey("deckID")) {
      deckID = bundle.getInt("deckID");
    } else {
      throw new IllegalArgumentException("Required argument \"deckID\" is missing and does not have an android:defaultValue");
    }
    int cardID;
    if (bundle.containsKey("cardID")) {
      cardID = bundle.getInt("cardID");
    } else {
      throw new IllegalArgumentException("Required argument \"cardID\" is missing and does not have an android:defaultValue");
    }
    boolean dayGuide;
    // A missing dayGuide is not an error: a bundle built by BrowseSuitItemClickListener, which
    // puts only deckID and cardID, yields false here.
    if (bundle.containsKey("dayGuide")) {
      dayGuide = bundle.getBoolean("dayGuide");
    } else {
      dayGuide = false;
    }
    return new CardGuideArgs(deckID, cardID, dayGuide);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CardGuideArgs that = (CardGuideArgs) object;
    if (deckID != that.deckID) {
      return false;
    }
    if (cardID != that.cardID) {
      return false;
    }
    if (dayGuide != that.dayGuide) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 0;
    result = 31 * result + deckID;
    result = 31 * result + cardID;
    // Boolean.hashCode gives 1231 for true and 1237 for false. For example, deckID 1, cardID 2 and
    // dayGuide false hash to (31 * 1 + 2) * 31 + 1237 = 2260.
    result = 31 * result + Boolean.hashCode(dayGuide);
    return result;
  }

  @Override
  public String toString() {
    return "CardGuideArgs("
        + "deckID=" + deckID
        + ", cardID=" + cardID
        + ", dayGuide=" + dayGuide
        + ")";
  }
}
