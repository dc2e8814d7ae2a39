/*
 * Holds the required deckID argument of the deck view destination. fromBundle rejects a bundle
 * without it by throwing IllegalArgumentException, since no default value exists.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class DeckViewArgs implements NavArgs {
    public final int deckID;

    public DeckViewArgs(int i) {
        this.deckID = i;
    }

    public static final DeckViewArgs fromBundle(Bundle bundle) {
        int i;
        if (app.core.CompiledSteps.argsHaveKey(bundle, "bundle", DeckViewArgs.class, "deckID")) {
            // Reached only when argsHaveKey reports the key, so a missing deckID is an error
            // rather than getInt's silent 0.
            i = bundle.getInt("deckID");
        } else {
            throw new IllegalArgumentException("Required argument \"deckID\" is missing and does not have an android:defaultValue");
        }
        return new DeckViewArgs(i);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeckViewArgs) || this.deckID != ((DeckViewArgs) obj).deckID) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The hash is deckID itself (12 hashes to 12), consistent with equals comparing only
        // deckID.
        return this.deckID;
    }

    public String toString() {
        return app.core.CompiledSteps.endToString(new StringBuilder("DeckViewArgs(deckID="), this.deckID, ')');
    }
}
