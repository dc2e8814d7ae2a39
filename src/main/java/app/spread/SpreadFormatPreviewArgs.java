/*
 * Reads back the single required spreadTypeID that
 * ActionBrowseSpreadsToSpreadFormatPreview.getArguments stores, so the key string must stay
 * identical in both classes. A bundle without that key makes fromBundle throw.
 */
package app.spread;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

public final class SpreadFormatPreviewArgs implements NavArgs {
  public final int spreadTypeID;

  public SpreadFormatPreviewArgs(int spreadTypeID) {
    this.spreadTypeID = spreadTypeID;
  }

  @SuppressWarnings("CheckResult")
  public static SpreadFormatPreviewArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(SpreadFormatPreviewArgs.class.getClassLoader());
    int spreadTypeID;
    // containsKey is checked first because getInt would return 0 for an absent key, which cannot
    // be told apart from a real id of 0.
    if (bundle.containsKey("spreadTypeID")) {
      spreadTypeID = bundle.getInt("spreadTypeID");
    } else {
      throw new IllegalArgumentException("Required argument \"spreadTypeID\" is missing and does not have an android:defaultValue");
    }
    return new SpreadFormatPreviewArgs(spreadTypeID);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SpreadFormatPreviewArgs that = (SpreadFormatPreviewArgs) object;
    if (spreadTypeID != that.spreadTypeID) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 0;
    // The hash is just spreadTypeID, so 4 gives 4, matching the action class's hash for the same
    // id.
    result = 31 * result + spreadTypeID;
    return result;
  }

  @Override
  public String toString() {
    return "SpreadFormatPreviewArgs("
        + "spreadTypeID=" + spreadTypeID
        + ")";
  }
}
