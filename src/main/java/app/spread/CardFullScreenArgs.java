/*
 * Carries the required deckID and cardID arguments. fromBundle rebuilds them from a Bundle and
 * throws IllegalArgumentException when a key is absent rather than using a default. These are the
 * same two keys that BrowseSuitItemClickListener puts, and equality and hashing cover both fields
 * in that order.
 */
package app.spread;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

public final class CardFullScreenArgs implements NavArgs {
  public final int deckID;

  public final int cardID;

  public CardFullScreenArgs(int deckID, int cardID) {
    this.deckID = deckID;
    this.cardID = cardID;
  }

  @SuppressWarnings("CheckResult")
  public static CardFullScreenArgs fromBundle(@NonNull Bundle bundle) {
    // Setting the loader first lets any unparcelling done by the reads use this app's classes.
    bundle.setClassLoader(CardFullScreenArgs.class.getClassLoader());
    int deckID;
    // Keys are tested with containsKey because getInt alone would quietly return 0 for a missing
    // key.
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
    return new CardFullScreenArgs(deckID, cardID);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CardFullScreenArgs that = (CardFullScreenArgs) object;
    if (deckID != that.deckID) {
      return false;
    }
    if (cardID != that.cardID) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 0;
    result = 31 * result + deckID;
    // Example: deckID 3 and cardID 10 hash to 31 * 3 + 10 = 103.
    result = 31 * result + cardID;
    return result;
  }

  @Override
  public String toString() {
    return "CardFullScreenArgs("
        + "deckID=" + deckID
        + ", cardID=" + cardID
        + ")";
  }
}
