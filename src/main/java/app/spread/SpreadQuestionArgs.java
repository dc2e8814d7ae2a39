/*
 * Carries the single required spreadLayoutID for the question view. fromBundle throws
 * IllegalArgumentException when the key is absent instead of using a default, and equality and
 * hashing depend on that id alone.
 */
package app.spread;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

public final class SpreadQuestionArgs implements NavArgs {
  public final int spreadLayoutID;

  public SpreadQuestionArgs(int spreadLayoutID) {
    this.spreadLayoutID = spreadLayoutID;
  }

  @SuppressWarnings("CheckResult")
  public static SpreadQuestionArgs fromBundle(@NonNull Bundle bundle) {
    // Sets this class's loader on the bundle before reading, as each of these argument readers
    // does.
    bundle.setClassLoader(SpreadQuestionArgs.class.getClassLoader());
    int spreadLayoutID;
    if (bundle.containsKey("spreadLayoutID")) {
      spreadLayoutID = bundle.getInt("spreadLayoutID");
    } else {
      throw new IllegalArgumentException("Required argument \"spreadLayoutID\" is missing and does not have an android:defaultValue");
    }
    return new SpreadQuestionArgs(spreadLayoutID);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SpreadQuestionArgs that = (SpreadQuestionArgs) object;
    if (spreadLayoutID != that.spreadLayoutID) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 0;
    // With a zero start, the hash equals the id: spreadLayoutID 12 hashes to 12.
    result = 31 * result + spreadLayoutID;
    return result;
  }

  @Override
  public String toString() {
    return "SpreadQuestionArgs("
        + "spreadLayoutID=" + spreadLayoutID
        + ")";
  }
}
