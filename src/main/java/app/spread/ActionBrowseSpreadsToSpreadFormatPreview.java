/*
 * Describes one navigation action as a fixed action id plus a single int argument, spreadTypeID.
 * getArguments packs that argument into a fresh Bundle under the key that
 * SpreadFormatPreviewArgs.fromBundle reads back. Equality and hashing depend on the argument
 * alone.
 */
package app.spread;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import resources2.IdResources;

public final class ActionBrowseSpreadsToSpreadFormatPreview implements NavDirections {
  public final @IdRes int actionId;

  public final int spreadTypeID;

  public ActionBrowseSpreadsToSpreadFormatPreview(int spreadTypeID) {
    this.spreadTypeID = spreadTypeID;

    // The id comes from a shared resource constant, so every instance carries the same action
    // whatever its spreadTypeID.
    actionId = IdResources.action_browseSpreads_to_spreadFormatPreview;
  }

  @Override
  public @IdRes int getActionId() {
    return actionId;
  }

  @SuppressWarnings("CheckResult")
  @Override
  public @NonNull Bundle getArguments() {
    Bundle __outBundle = new Bundle();
    __outBundle.putInt("spreadTypeID", this.spreadTypeID);
    return __outBundle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionBrowseSpreadsToSpreadFormatPreview that = (ActionBrowseSpreadsToSpreadFormatPreview) object;
    if (spreadTypeID != that.spreadTypeID) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 0;
    // Starting from zero, the hash equals the argument itself: spreadTypeID 7 hashes to 7.
    result = 31 * result + spreadTypeID;
    return result;
  }

  @Override
  public String toString() {
    return "ActionBrowseSpreadsToSpreadFormatPreview("
        + "spreadTypeID=" + spreadTypeID
        + ")";
  }
}
