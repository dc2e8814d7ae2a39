/*
 * Holds the three navigation arguments for the deck card editor screen: a deck id, a card id
 * string and a suit id. fromBundle rebuilds them from a navigation Bundle and rejects any missing
 * key or a null card id. equals, hashCode and toString give value semantics over all three fields.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class DeckCardEditorArgs implements NavArgs {
    public final String cardID;
    public final int deckID;
    public final int suitID;

    public DeckCardEditorArgs(String cardID, int deckID, int suitID) {
        this.deckID = deckID;
        this.cardID = cardID;
        this.suitID = suitID;
    }

    /**
     * Each key is checked before it is read, because Bundle.getInt returns 0 for an absent key and
     * would hide a missing argument. The checks run deckID, cardID, then suitID, so the exception
     * names the first key that is missing.
     */
    public static final DeckCardEditorArgs fromBundle(Bundle bundle) {
        if (!app.core.CompiledSteps.argsHaveKey(bundle, "bundle", DeckCardEditorArgs.class, "deckID")) {
            throw new IllegalArgumentException("Required argument \"deckID\" is missing and does not have an android:defaultValue");
        }
        int deckID = bundle.getInt("deckID");
        if (!bundle.containsKey("cardID")) {
            throw new IllegalArgumentException("Required argument \"cardID\" is missing and does not have an android:defaultValue");
        }
        // A key that is present can still map to null, so containsKey alone does not guarantee a
        // usable card id.
        String string = bundle.getString("cardID");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"cardID\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("suitID")) {
            throw new IllegalArgumentException("Required argument \"suitID\" is missing and does not have an android:defaultValue");
        }
        return new DeckCardEditorArgs(string, deckID, bundle.getInt("suitID"));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeckCardEditorArgs)) {
            return false;
        }
        DeckCardEditorArgs deckCardEditorArgs = (DeckCardEditorArgs) o;
        if (this.deckID != deckCardEditorArgs.deckID) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardID, deckCardEditorArgs.cardID)) {
            return false;
        }
        return this.suitID == deckCardEditorArgs.suitID;
    }

    @Override
    public final int hashCode() {
        // Folds deckID, then cardID, then suitID with multiplier 31. For example, deckID 2, suitID
        // 3 and a card id hashing to h give (2 * 31 + h) * 31 + 3.
        return Integer.hashCode(this.suitID) + (Integer.hashCode(this.deckID) * 31 + this.cardID.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("DeckCardEditorArgs(deckID=");
        sb2.append(this.deckID);
        sb2.append(", cardID=");
        sb2.append(this.cardID);
        sb2.append(", suitID=");
        return app.core.CompiledSteps.endToString(sb2, this.suitID, ')');
    }
}
