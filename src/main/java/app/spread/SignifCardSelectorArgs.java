/*
 * Holds the deckID and cardNum arguments of the significator card selector. fromBundle requires
 * both keys, checking deckID first, and throws IllegalArgumentException naming the first missing
 * one.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class SignifCardSelectorArgs implements NavArgs {
    public final int deckID;
    public final int cardNum;

    /**
     * No range checks: any pair of ints is accepted.
     */
    public SignifCardSelectorArgs(int i, int i2) {
        this.deckID = i;
        this.cardNum = i2;
    }

    public static final SignifCardSelectorArgs fromBundle(Bundle bundle) {
        int i;
        int i2;
        if (app.core.CompiledSteps.argsHaveKey(bundle, "bundle", SignifCardSelectorArgs.class, "deckID")) {
            i = bundle.getInt("deckID");
        } else {
            throw new IllegalArgumentException("Required argument \"deckID\" is missing and does not have an android:defaultValue");
        }
        // cardNum is tested with containsKey because getInt would silently return 0 for an absent
        // key.
        if (bundle.containsKey("cardNum")) {
            i2 = bundle.getInt("cardNum");
        } else {
            throw new IllegalArgumentException("Required argument \"cardNum\" is missing and does not have an android:defaultValue");
        }
        return new SignifCardSelectorArgs(i, i2);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignifCardSelectorArgs)) {
            return false;
        }
        SignifCardSelectorArgs signifCardSelectorArgs = (SignifCardSelectorArgs) obj;
        if (this.deckID != signifCardSelectorArgs.deckID || this.cardNum != signifCardSelectorArgs.cardNum) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: deckID 3 and cardNum 5 hash to 3*31+5 = 98. Swapped, they give 5*31+3 = 158, so
        // field order matters.
        return (this.deckID * 31) + this.cardNum;
    }

    public String toString() {
        return "SignifCardSelectorArgs(deckID=" + this.deckID + ", cardNum=" + this.cardNum + ')';
    }
}
