/*
 * Holds the deck id and table cloth id passed to the cloth color picker screen. fromBundle
 * rebuilds the pair from a navigation Bundle and throws IllegalArgumentException when either key
 * is absent. The value methods treat two instances with equal ids as the same arguments.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class DeckClothColorPickerArgs implements NavArgs {
    public final int clothID;
    public final int deckID;

    public DeckClothColorPickerArgs(int deckID, int clothID) {
        this.deckID = deckID;
        this.clothID = clothID;
    }

    /**
     * deckID is checked and read first, then clothID. The presence checks matter because getInt
     * returns 0 for an absent key.
     */
    public static final DeckClothColorPickerArgs fromBundle(Bundle bundle) {
        if (!app.core.CompiledSteps.argsHaveKey(bundle, "bundle", DeckClothColorPickerArgs.class, "deckID")) {
            throw new IllegalArgumentException("Required argument \"deckID\" is missing and does not have an android:defaultValue");
        }
        int deckID = bundle.getInt("deckID");
        if (bundle.containsKey("clothID")) {
            return new DeckClothColorPickerArgs(deckID, bundle.getInt("clothID"));
        } else {
            throw new IllegalArgumentException("Required argument \"clothID\" is missing and does not have an android:defaultValue");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeckClothColorPickerArgs)) {
            return false;
        }
        DeckClothColorPickerArgs deckClothColorPickerArgs = (DeckClothColorPickerArgs) other;
        if (this.deckID != deckClothColorPickerArgs.deckID) {
            return false;
        }
        return this.clothID == deckClothColorPickerArgs.clothID;
    }

    @Override
    public final int hashCode() {
        // deckID 2 and clothID 7 hash to 2 * 31 + 7 = 69. Swapping the ids gives 7 * 31 + 2 = 219,
        // so the order of the fields counts.
        return Integer.hashCode(this.clothID) + (Integer.hashCode(this.deckID) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("DeckClothColorPickerArgs(deckID=");
        sb2.append(this.deckID);
        sb2.append(", clothID=");
        return app.core.CompiledSteps.endToString(sb2, this.clothID, ')');
    }
}
