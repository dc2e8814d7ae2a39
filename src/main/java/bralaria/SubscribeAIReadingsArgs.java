/*
 * Immutable navigation arguments made of a spread id and a cartomancy type. fromBundle reads both
 * keys from a Bundle and rejects missing, null or unsupported values. Equality and hashing use
 * both fields.
 */
package bralaria;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;

public final class SubscribeAIReadingsArgs implements NavArgs {
    public final TarotDeckCartomancyType cartomancy;
    public final long spreadID;

    public SubscribeAIReadingsArgs(long spreadID, TarotDeckCartomancyType tarotDeckCartomancyType) {
        this.spreadID = spreadID;
        this.cartomancy = tarotDeckCartomancyType;
    }

    public static final SubscribeAIReadingsArgs fromBundle(Bundle bundle) {
        long spreadID;
        // The helper decides whether "spreadID" is present. If it is, the value is read as a long;
        // otherwise an exception is thrown, because the argument has no default.
        if (app.core.CompiledSteps.argsHaveKey(bundle, "bundle", SubscribeAIReadingsArgs.class, "spreadID")) {
            spreadID = bundle.getLong("spreadID");
        } else {
            throw new IllegalArgumentException("Required argument \"spreadID\" is missing and does not have an android:defaultValue");
        }
        if (!bundle.containsKey("cartomancy")) {
            throw new IllegalArgumentException("Required argument \"cartomancy\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(TarotDeckCartomancyType.class) || Serializable.class.isAssignableFrom(TarotDeckCartomancyType.class)) {
            // A non-null value of another type fails this cast with ClassCastException. Only a
            // null value reaches the IllegalArgumentException below.
            TarotDeckCartomancyType tarotDeckCartomancyType = (TarotDeckCartomancyType) bundle.get("cartomancy");
            if (tarotDeckCartomancyType != null) {
                return new SubscribeAIReadingsArgs(spreadID, tarotDeckCartomancyType);
            }
            throw new IllegalArgumentException("Argument \"cartomancy\" is marked as non-null but was passed a null value.");
        } else {
            throw new UnsupportedOperationException(TarotDeckCartomancyType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubscribeAIReadingsArgs)) {
            return false;
        }
        SubscribeAIReadingsArgs subscribeAIReadingsArgs = (SubscribeAIReadingsArgs) obj;
        if (this.spreadID != subscribeAIReadingsArgs.spreadID) {
            return false;
        }
        // The cartomancy values are compared by reference, not with equals.
        return this.cartomancy == subscribeAIReadingsArgs.cartomancy;
    }

    @Override
    public final int hashCode() {
        // The hash is the spreadID hash times 31 plus the cartomancy hash; for example, spreadID 0
        // contributes 0. A null cartomancy, which the constructor does not reject, would throw
        // here.
        return (Long.hashCode(this.spreadID) * 31) + this.cartomancy.hashCode();
    }

    @Override
    public final String toString() {
        return "SubscribeAIReadingsArgs(spreadID=" + this.spreadID + ", cartomancy=" + this.cartomancy + ")";
    }
}
