/*
 * Carries the deck id and the suit-only flag used to open the deck card selector. fromBundle reads
 * both from a navigation Bundle and throws IllegalArgumentException naming the first missing key.
 * The other methods compare, hash and print the two fields.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class DeckCardSelectorArgs implements NavArgs {
    public final int deckID;
    public final boolean suitOnly;

    public DeckCardSelectorArgs(int deckID, boolean suitOnly) {
        this.suitOnly = suitOnly;
        this.deckID = deckID;
    }

    /**
     * suitOnly is checked first, then deckID. Presence is tested before reading, because
     * getBoolean and getInt would quietly return false or 0 for an absent key.
     */
    public static final DeckCardSelectorArgs fromBundle(Bundle bundle) {
        if (!app.core.CompiledSteps.argsHaveKey(bundle, "bundle", DeckCardSelectorArgs.class, "suitOnly")) {
            throw new IllegalArgumentException("Required argument \"suitOnly\" is missing and does not have an android:defaultValue");
        }
        boolean suitOnly = bundle.getBoolean("suitOnly");
        if (!bundle.containsKey("deckID")) {
            throw new IllegalArgumentException("Required argument \"deckID\" is missing and does not have an android:defaultValue");
        }
        int deckID = bundle.getInt("deckID");
        return new DeckCardSelectorArgs(deckID, suitOnly);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeckCardSelectorArgs)) {
            return false;
        }
        DeckCardSelectorArgs deckCardSelectorArgs = (DeckCardSelectorArgs) other;
        if (this.suitOnly != deckCardSelectorArgs.suitOnly) {
            return false;
        }
        return this.deckID == deckCardSelectorArgs.deckID;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the standard Boolean.hashCode values. With suitOnly true and deckID 5,
        // the result is 1231 * 31 + 5 = 38166.
        return Integer.hashCode(this.deckID) + ((this.suitOnly ? 1231 : 1237) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("DeckCardSelectorArgs(suitOnly=");
        sb2.append(this.suitOnly);
        sb2.append(", deckID=");
        return app.core.CompiledSteps.endToString(sb2, this.deckID, ')');
    }
}
