/*
 * Carries the arguments for navigating from the essence menu to the numerology description screen:
 * a scope string, a number and a header string, plus a fixed action id. getArguments writes them
 * under the keys "scope", "number" and "header", which are the keys
 * NumerologyDescriptionArgs.fromBundle reads back. Equality and hashing cover those three values
 * but not actionId, which is the same for every instance.
 */
package app.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import app.core.CompiledSteps;

import kotlin.jvm.internal.Intrinsics;
import resources2.IdResources;

public final class ActionEssenceMenuToNumerologyDescription implements NavDirections {

    public final int actionId;

    public final String header;

    public final int number;

    public final String scope;

    public ActionEssenceMenuToNumerologyDescription(int number, String scope, String header) {
        this.scope = scope;
        this.number = number;
        this.header = header;
        this.actionId = IdResources.action_essenceMenu_to_numerologyDescription;
    }

    /**
     * Compares scope first, then number, then header, and returns false on the first difference.
     * Intrinsics.areEqual keeps the string checks null-safe.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionEssenceMenuToNumerologyDescription)) {
            return false;
        }
        ActionEssenceMenuToNumerologyDescription actionEssenceMenuToNumerologyDescription = (ActionEssenceMenuToNumerologyDescription) obj;
        if (!Intrinsics.areEqual(this.scope, actionEssenceMenuToNumerologyDescription.scope)) {
            return false;
        }
        if (this.number != actionEssenceMenuToNumerologyDescription.number) {
            return false;
        }
        if (Intrinsics.areEqual(this.header, actionEssenceMenuToNumerologyDescription.header)) {
            return true;
        }
        return false;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("scope", this.scope);
        bundle.putInt("number", this.number);
        bundle.putString("header", this.header);
        return bundle;
    }

    @Override
    public final int hashCode() {
        // Scope and header must be non-null or hashCode throws NullPointerException. The number is
        // folded in by CompiledSteps.hashInt between the two string hashes.
        int i = this.scope.hashCode() * 31;
        int hash = CompiledSteps.hashInt(this.number, i, 31);
        return this.header.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return CompiledSteps.endToString(new StringBuilder("ActionEssenceMenuToNumerologyDescription(scope=")
                .append(this.scope).append(", number=")
                .append(this.number).append(", header="), this.header, ')');
    }
}
