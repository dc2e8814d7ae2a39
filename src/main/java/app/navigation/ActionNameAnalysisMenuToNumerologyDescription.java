/*
 * Carries the arguments for navigating from the name analysis menu to the numerology description
 * screen: scope, number and header, plus the fixed action id. getArguments writes them under
 * "scope", "number" and "header", the same keys NumerologyDescriptionArgs.fromBundle validates.
 * The three values define equality and the hash; actionId is constant per class and left out.
 */
package app.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import app.core.CompiledSteps;

import kotlin.jvm.internal.Intrinsics;
import resources2.IdResources;

public final class ActionNameAnalysisMenuToNumerologyDescription implements NavDirections {

    public final int actionId;

    public final String header;

    public final int number;

    public final String scope;

    public ActionNameAnalysisMenuToNumerologyDescription(int number, String scope, String header) {
        this.scope = scope;
        this.number = number;
        this.header = header;
        this.actionId = IdResources.action_nameAnalysisMenu_to_numerologyDescription;
    }

    /**
     * Order of checks is scope, number, header; any mismatch returns false, and null strings are
     * handled by Intrinsics.areEqual.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionNameAnalysisMenuToNumerologyDescription)) {
            return false;
        }
        ActionNameAnalysisMenuToNumerologyDescription actionNameAnalysisMenuToNumerologyDescription = (ActionNameAnalysisMenuToNumerologyDescription) obj;
        if (!Intrinsics.areEqual(this.scope, actionNameAnalysisMenuToNumerologyDescription.scope)) {
            return false;
        }
        if (this.number != actionNameAnalysisMenuToNumerologyDescription.number) {
            return false;
        }
        if (Intrinsics.areEqual(this.header, actionNameAnalysisMenuToNumerologyDescription.header)) {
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
        // Scope and header must be non-null here, or hashCode throws NullPointerException.
        // CompiledSteps.hashInt mixes the number in between the two string hashes.
        int i = this.scope.hashCode() * 31;
        int hash = CompiledSteps.hashInt(this.number, i, 31);
        return this.header.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return CompiledSteps.endToString(new StringBuilder("ActionNameAnalysisMenuToNumerologyDescription(scope=")
                .append(this.scope).append(", number=")
                .append(this.number).append(", header="), this.header, ')');
    }
}
