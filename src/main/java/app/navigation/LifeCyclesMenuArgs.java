/*
 * Typed navigation argument for the life cycles menu, holding one required profile key. fromBundle
 * throws IllegalArgumentException when the key is absent or null, so instances it creates always
 * carry a non-null value. Equality, hashing and toString depend on that key alone.
 */
package app.navigation;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import app.core.CompiledSteps;

import kotlin.jvm.internal.Intrinsics;

public final class LifeCyclesMenuArgs implements NavArgs {

    public final String profileKey;

    public LifeCyclesMenuArgs(String profileKey) {
        this.profileKey = profileKey;
    }

    public static final LifeCyclesMenuArgs fromBundle(Bundle bundle) {
        String string;
        // An absent key produces the missing-argument message. A present key whose value is null
        // produces the non-null message.
        if (CompiledSteps.argsHaveKey(bundle, "bundle", LifeCyclesMenuArgs.class, "profileKey")) {
            string = bundle.getString("profileKey");
            if (string == null) {
                throw new IllegalArgumentException("Argument \"profileKey\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"profileKey\" is missing and does not have an android:defaultValue");
        }
        return new LifeCyclesMenuArgs(string);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LifeCyclesMenuArgs)) {
            return false;
        }
        if (Intrinsics.areEqual(this.profileKey, ((LifeCyclesMenuArgs) obj).profileKey)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if the constructor was called directly with null, since only
        // fromBundle checks for null.
        return this.profileKey.hashCode();
    }

    @Override
    public final String toString() {
        return CompiledSteps.endToString(new StringBuilder("LifeCyclesMenuArgs(profileKey="), this.profileKey, ')');
    }

}
