/*
 * Typed navigation argument for the name analysis menu: one required profile key. fromBundle
 * rejects an absent or null key with IllegalArgumentException, so keys it produces are never null.
 * equals, hashCode and toString all use just that key.
 */
package app.navigation;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import app.core.CompiledSteps;

import kotlin.jvm.internal.Intrinsics;

public final class NameAnalysisMenuArgs implements NavArgs {

    public final String profileKey;

    public NameAnalysisMenuArgs(String profileKey) {
        this.profileKey = profileKey;
    }

    public static final NameAnalysisMenuArgs fromBundle(Bundle bundle) {
        String string;
        // Absent key gives the missing-argument error. A present key holding null gives the
        // non-null error.
        if (CompiledSteps.argsHaveKey(bundle, "bundle", NameAnalysisMenuArgs.class, "profileKey")) {
            string = bundle.getString("profileKey");
            if (string == null) {
                throw new IllegalArgumentException("Argument \"profileKey\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"profileKey\" is missing and does not have an android:defaultValue");
        }
        return new NameAnalysisMenuArgs(string);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NameAnalysisMenuArgs)) {
            return false;
        }
        if (Intrinsics.areEqual(this.profileKey, ((NameAnalysisMenuArgs) obj).profileKey)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Needs a non-null profileKey; the public constructor, unlike fromBundle, does not check,
        // so a null here throws NullPointerException.
        return this.profileKey.hashCode();
    }

    @Override
    public final String toString() {
        return CompiledSteps.endToString(new StringBuilder("NameAnalysisMenuArgs(profileKey="), this.profileKey, ')');
    }

}
