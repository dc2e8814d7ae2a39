/*
 * Typed navigation argument for the essence menu: a single required profile key. fromBundle
 * rebuilds it from a Bundle and rejects a missing or null key with IllegalArgumentException, so an
 * instance built that way always holds a non-null key.
 */
package app.navigation;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import app.core.CompiledSteps;

import kotlin.jvm.internal.Intrinsics;

public final class EssenceMenuArgs implements NavArgs {

    public final String profileKey;

    public EssenceMenuArgs(String profileKey) {
        this.profileKey = profileKey;
    }

    /**
     * When argsHaveKey reports the key absent, the missing-argument error is thrown. A key that is
     * present but holds null gets the non-null error instead.
     */
    public static final EssenceMenuArgs fromBundle(Bundle bundle) {
        String string;
        if (CompiledSteps.argsHaveKey(bundle, "bundle", EssenceMenuArgs.class, "profileKey")) {
            string = bundle.getString("profileKey");
            if (string == null) {
                throw new IllegalArgumentException("Argument \"profileKey\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"profileKey\" is missing and does not have an android:defaultValue");
        }
        return new EssenceMenuArgs(string);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EssenceMenuArgs)) {
            return false;
        }
        if (Intrinsics.areEqual(this.profileKey, ((EssenceMenuArgs) obj).profileKey)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The public constructor does no null check, so profileKey must be non-null or hashCode
        // throws NullPointerException.
        return this.profileKey.hashCode();
    }

    @Override
    public final String toString() {
        return CompiledSteps.endToString(new StringBuilder("EssenceMenuArgs(profileKey="), this.profileKey, ')');
    }

}
