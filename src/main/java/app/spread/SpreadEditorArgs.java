/*
 * Holds the single required spreadID argument of the spread editor. fromBundle throws
 * IllegalArgumentException when it is absent, and equality, hashing and toString depend only on
 * spreadID.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class SpreadEditorArgs implements NavArgs {
    public final int spreadID;

    public SpreadEditorArgs(int i) {
        this.spreadID = i;
    }

    public static final SpreadEditorArgs fromBundle(Bundle bundle) {
        int i;
        if (app.core.CompiledSteps.argsHaveKey(bundle, "bundle", SpreadEditorArgs.class, "spreadID")) {
            // Read only after the key check, so getInt's 0 default is never taken for a missing
            // spreadID.
            i = bundle.getInt("spreadID");
        } else {
            throw new IllegalArgumentException("Required argument \"spreadID\" is missing and does not have an android:defaultValue");
        }
        return new SpreadEditorArgs(i);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpreadEditorArgs) || this.spreadID != ((SpreadEditorArgs) obj).spreadID) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The hash is the ID itself; for example, 42 hashes to 42.
        return this.spreadID;
    }

    public String toString() {
        return "SpreadEditorArgs(spreadID=" + this.spreadID + ')';
    }
}
