/*
 * Holds the three required arguments of the shuffled-deck selection destination: spreadLayoutID,
 * question and timescale. fromBundle checks them in that order and throws IllegalArgumentException
 * at the first one that is missing, or, for the two strings, present but null. equals, hashCode
 * and toString combine all three.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class ShuffledDeckSelectArgs implements NavArgs {
    public final int spreadLayoutID;
    public final String question;
    public final String timescale;

    /**
     * The constructor does no checks; fromBundle is where missing or null values are rejected.
     */
    public ShuffledDeckSelectArgs(int i, String str, String str2) {
        this.spreadLayoutID = i;
        this.question = str;
        this.timescale = str2;
    }

    public static final ShuffledDeckSelectArgs fromBundle(Bundle bundle) {
        int i;
        String str;
        String str2;
        // argsHaveKey gates spreadLayoutID, while the string arguments use containsKey directly;
        // in every case a missing key is an error rather than a default.
        if (app.core.CompiledSteps.argsHaveKey(bundle, "bundle", ShuffledDeckSelectArgs.class, "spreadLayoutID")) {
            i = bundle.getInt("spreadLayoutID");
        } else {
            throw new IllegalArgumentException("Required argument \"spreadLayoutID\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("question")) {
            str = bundle.getString("question");
            // A key mapped to null still passes containsKey, so this separate check is what keeps
            // question non-null.
            if (str == null) {
                throw new IllegalArgumentException("Argument \"question\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"question\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("timescale")) {
            str2 = bundle.getString("timescale");
            if (str2 == null) {
                throw new IllegalArgumentException("Argument \"timescale\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"timescale\" is missing and does not have an android:defaultValue");
        }
        return new ShuffledDeckSelectArgs(i, str, str2);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShuffledDeckSelectArgs)) {
            return false;
        }
        ShuffledDeckSelectArgs shuffledDeckSelectArgs = (ShuffledDeckSelectArgs) obj;
        if (this.spreadLayoutID != shuffledDeckSelectArgs.spreadLayoutID) {
            return false;
        }
        // Intrinsics.areEqual compares the strings by equals and tolerates null.
        if (!Intrinsics.areEqual(this.question, shuffledDeckSelectArgs.question)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timescale, shuffledDeckSelectArgs.timescale)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Works out to (spreadLayoutID*31 + question hash)*31 + timescale hash. Example: ID 1,
        // question hash 10 and timescale hash 20 give (31+10)*31+20 = 1291.
        return this.timescale.hashCode() + (this.spreadLayoutID * 31 + this.question.hashCode()) * 31;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ShuffledDeckGirdSelectArgs(spreadLayoutID=");
        sb.append(this.spreadLayoutID);
        sb.append(", question=");
        sb.append(this.question);
        sb.append(", timescale=");
        return app.core.CompiledSteps.endToString(sb, this.timescale, ')');
    }
}
