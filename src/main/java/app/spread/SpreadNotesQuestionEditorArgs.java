/*
 * Holds the arguments for editing a spread's notes or question: an int editItem, a long spreadID
 * and a non-null cartomancy value. fromBundle requires all three keys. It reads spreadID as a long
 * and cartomancy as a stored object, and it rejects a cartomancy that is absent or null. equals,
 * hashCode and toString use the three fields in that order.
 */
package app.spread;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;

public final class SpreadNotesQuestionEditorArgs implements NavArgs {
  public final int editItem;

  public final long spreadID;

  public final @NonNull TarotDeckCartomancyType cartomancy;

  public SpreadNotesQuestionEditorArgs(int editItem, long spreadID,
      @NonNull TarotDeckCartomancyType cartomancy) {
    // The constructor does not check cartomancy, so callers must honour @NonNull, because hashCode
    // dereferences it.
    this.editItem = editItem;
    this.spreadID = spreadID;
    this.cartomancy = cartomancy;
  }

  @SuppressWarnings({"CheckResult", "unchecked"})
  public static SpreadNotesQuestionEditorArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(SpreadNotesQuestionEditorArgs.class.getClassLoader());
    int editItem;
    if (bundle.containsKey("editItem")) {
      editItem = bundle.getInt("editItem");
    } else {
      throw new IllegalArgumentException("Required argument \"editItem\" is missing and does not have an android:defaultValue");
    }
    long spreadID;
    if (bundle.containsKey("spreadID")) {
      // Read with getLong, so the value must have been stored as a long; for a value of another
      // type, Bundle returns 0 instead.
      spreadID = bundle.getLong("spreadID");
    } else {
      throw new IllegalArgumentException("Required argument \"spreadID\" is missing and does not have an android:defaultValue");
    }
    TarotDeckCartomancyType cartomancy;
    if (bundle.containsKey("cartomancy")) {
      // The check looks only at the class, so it gives the same answer on every call. A type that
      // implements neither interface makes every bundle holding the key fail.
      if (Parcelable.class.isAssignableFrom(TarotDeckCartomancyType.class) || Serializable.class.isAssignableFrom(TarotDeckCartomancyType.class)) {
        // A stored value of another type makes this cast throw ClassCastException.
        cartomancy = (TarotDeckCartomancyType) bundle.get("cartomancy");
      } else {
        throw new UnsupportedOperationException(TarotDeckCartomancyType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (cartomancy == null) {
        throw new IllegalArgumentException("Argument \"cartomancy\" is marked as non-null but was passed a null value.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"cartomancy\" is missing and does not have an android:defaultValue");
    }
    return new SpreadNotesQuestionEditorArgs(editItem, spreadID, cartomancy);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SpreadNotesQuestionEditorArgs that = (SpreadNotesQuestionEditorArgs) object;
    if (editItem != that.editItem) {
      return false;
    }
    if (spreadID != that.spreadID) {
      return false;
    }
    // Compared by reference, so equal instances must share the same cartomancy object.
    if (cartomancy != that.cartomancy) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 0;
    result = 31 * result + editItem;
    // Long.hashCode folds the high and low 32 bits together with XOR, so a small non-negative
    // spreadID hashes to itself: 9 gives 9.
    result = 31 * result + Long.hashCode(spreadID);
    result = 31 * result + cartomancy.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "SpreadNotesQuestionEditorArgs("
        + "editItem=" + editItem
        + ", spreadID=" + spreadID
        + ", cartomancy=" + cartomancy
        + ")";
  }
}
