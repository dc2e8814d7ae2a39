/*
 * Holds the two required int arguments, deckID and suitID, which fromBundle rebuilds from a
 * navigation Bundle. fromBundle throws instead of using a default when either key is absent.
 * Equality compares both fields, and hashCode folds them in order, so swapping the two values
 * usually changes the hash.
 */
package app.spread;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

public final class BrowseSuitArgs implements NavArgs {
  public final int deckID;

  public final int suitID;

  public BrowseSuitArgs(int deckID, int suitID) {
    this.deckID = deckID;
    this.suitID = suitID;
  }

  @SuppressWarnings("CheckResult")
  public static BrowseSuitArgs fromBundle(@NonNull Bundle bundle) {
    // Sets this class's loader on the bundle before any read, so any values that need unparcelling
    // resolve against the app's classes.
    bundle.setClassLoader(BrowseSuitArgs.class.getClassLoader());
    int deckID;
    // deckID is checked first, so a bundle missing both keys reports deckID.
    if (bundle.containsKey("deckID")) {
      deckID = bundle.getInt("deckID");
    } else {
      throw new IllegalArgumentException("Required argument \"deckID\" is missing and does not have an android:defaultValue");
    }
    int suitID;
    if (bundle.containsKey("suitID")) {
      suitID = bundle.getInt("suitID");
    } else {
      throw new IllegalArgumentException("Required argument \"suitID\" is missing and does not have an android:defaultValue");
    }
    return new BrowseSuitArgs(deckID, suitID);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BrowseSuitArgs that = (BrowseSuitArgs) object;
    if (deckID != that.deckID) {
      return false;
    }
    if (suitID != that.suitID) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 0;
    result = 31 * result + deckID;
    // Example: deckID 2 and suitID 5 give 31 * 2 + 5 = 67.
    result = 31 * result + suitID;
    return result;
  }

  @Override
  public String toString() {
    return "BrowseSuitArgs("
        + "deckID=" + deckID
        + ", suitID=" + suitID
        + ")";
  }
}
