/*
 * Typed arguments for the numerology description screen: a scope, a number and a header. These are
 * the same three values the three menu action classes put into their Bundles. fromBundle validates
 * and reads them. equals, hashCode and toString treat the three values as the object's identity.
 */
package app.navigation;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import app.core.CompiledSteps;

import kotlin.jvm.internal.Intrinsics;

public final class NumerologyDescriptionArgs implements NavArgs {

    public final String header;

    public final int number;

    public final String scope;

    public NumerologyDescriptionArgs(int number, String scope, String header) {
        this.scope = scope;
        this.number = number;
        this.header = header;
    }

    /**
     * Checks run in the order scope, number, header, and the first failure is thrown, so a bundle
     * lacking both scope and number reports only scope. A missing or null string throws
     * IllegalArgumentException, while the int number only has to be present.
     */
    public static final NumerologyDescriptionArgs fromBundle(Bundle bundle) {
        int number;
        String scope;
        String message;
        String header;
        String element = "scope";
        // Only scope goes through argsHaveKey; number and header are checked with
        // Bundle.containsKey directly.
        if (CompiledSteps.argsHaveKey(bundle, "bundle", NumerologyDescriptionArgs.class, element)) {
            scope = bundle.getString(element);
            if (scope == null) {
                message = "Argument \"scope\" is marked as non-null but was passed a null value.";
                throw new IllegalArgumentException(message);
            }
        } else {
            message = "Required argument \"scope\" is missing and does not have an android:defaultValue";
            throw new IllegalArgumentException(message);
        }
        element = "number";
        if (bundle.containsKey(element)) {
            // Presence is the only check, so any int, including 0 or a negative value, is
            // accepted.
            number = bundle.getInt(element);
            if (bundle.containsKey("header")) {
                header = bundle.getString("header");
                if (header == null) {
                    throw new IllegalArgumentException("Argument \"header\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new IllegalArgumentException("Required argument \"header\" is missing and does not have an android:defaultValue");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"number\" is missing and does not have an android:defaultValue");
        }
        return new NumerologyDescriptionArgs(number, scope, header);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NumerologyDescriptionArgs)) {
            return false;
        }
        NumerologyDescriptionArgs numerologyDescriptionArgs = (NumerologyDescriptionArgs) obj;
        if (!Intrinsics.areEqual(this.scope, numerologyDescriptionArgs.scope)) {
            return false;
        }
        if (this.number != numerologyDescriptionArgs.number) {
            return false;
        }
        if (Intrinsics.areEqual(this.header, numerologyDescriptionArgs.header)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Scope and header must be non-null. fromBundle guarantees that, but the public
        // constructor does not check, and a null here throws NullPointerException.
        int i = this.scope.hashCode() * 31;
        int hash = CompiledSteps.hashInt(this.number, i, 31);
        return this.header.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return CompiledSteps.endToString(new StringBuilder("NumerologyDescriptionArgs(scope=")
                .append(this.scope).append(", number=")
                .append(this.number).append(", header="), this.header, ')');
    }
}
