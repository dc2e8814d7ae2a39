/*
 * Bundles the deck id, table cloth id and a fullscreen flag given to the cloth image picker
 * screen. fromBundle requires all three keys, in the order deckID, clothID, fullscreen, and throws
 * IllegalArgumentException for the first absent one. equals, hashCode and toString treat the three
 * fields as the object's value.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class DeckClothImagePickerArgs implements NavArgs {
    public final int clothID;
    public final int deckID;
    /**
     * Required key with no fallback: fromBundle throws if it is absent instead of taking false.
     */
    public final boolean fullscreen;

    public DeckClothImagePickerArgs(int deckID, int clothID, boolean fullscreen) {
        this.deckID = deckID;
        this.clothID = clothID;
        this.fullscreen = fullscreen;
    }

    public static final DeckClothImagePickerArgs fromBundle(Bundle bundle) {
        if (!app.core.CompiledSteps.argsHaveKey(bundle, "bundle", DeckClothImagePickerArgs.class, "deckID")) {
            throw new IllegalArgumentException("Required argument \"deckID\" is missing and does not have an android:defaultValue");
        }
        int deckID = bundle.getInt("deckID");
        if (!bundle.containsKey("clothID")) {
            throw new IllegalArgumentException("Required argument \"clothID\" is missing and does not have an android:defaultValue");
        }
        int clothID = bundle.getInt("clothID");
        // Bundle.getBoolean returns false for a missing key, so presence is checked to tell
        // absence apart from a real false.
        if (bundle.containsKey("fullscreen")) {
            return new DeckClothImagePickerArgs(deckID, clothID, bundle.getBoolean("fullscreen"));
        } else {
            throw new IllegalArgumentException("Required argument \"fullscreen\" is missing and does not have an android:defaultValue");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeckClothImagePickerArgs)) {
            return false;
        }
        DeckClothImagePickerArgs deckClothImagePickerArgs = (DeckClothImagePickerArgs) other;
        if (this.deckID != deckClothImagePickerArgs.deckID) {
            return false;
        }
        if (this.clothID != deckClothImagePickerArgs.clothID) {
            return false;
        }
        return this.fullscreen == deckClothImagePickerArgs.fullscreen;
    }

    @Override
    public final int hashCode() {
        // The helper combines clothID with deckID times 31. The fullscreen flag's Boolean.hashCode
        // (1231 or 1237) is added last, so two args that differ only in that flag hash
        // differently.
        int clothHash = app.core.CompiledSteps.hashInt(this.clothID, Integer.hashCode(this.deckID) * 31, 31);
        return Boolean.hashCode(this.fullscreen) + clothHash;
    }

    @Override
    public final String toString() {
        return "DeckClothImagePickerArgs(deckID=" + this.deckID + ", clothID=" + this.clothID + ", fullscreen=" + this.fullscreen + ")";
    }
}
