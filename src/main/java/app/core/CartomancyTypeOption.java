/*
 * Pairs a non-null label with a type that may be null. Equality, hashing and text are all built
 * from both fields, so two options with the same label and type collapse to one entry in sets and
 * map keys.
 */
package app.core;

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a display name with a TarotDeckCartomancyType.
 */
public final class CartomancyTypeOption {
    public final String displayName;
    public final TarotDeckCartomancyType type;

    public CartomancyTypeOption(String displayName, TarotDeckCartomancyType type) {
        // A null displayName throws at construction; type is not checked and may be null.
        Intrinsics.checkNotNullParameter((Object) displayName, "displayName");
        this.displayName = displayName;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CartomancyTypeOption)) return false;
        CartomancyTypeOption that = (CartomancyTypeOption) other;
        if (!Intrinsics.areEqual(this.displayName, that.displayName)) return false;
        // Types are compared by reference with ==.
        return this.type == that.type;
    }

    @Override
    public int hashCode() {
        int result = displayName.hashCode();
        // A null type adds 0, so the hash of an option with no type is displayName.hashCode()
        // times 31.
        result = result * 31 + (type == null ? 0 : type.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CartomancyTypeOption(displayName=" + displayName + ", type=" + type + ")";
    }
}
