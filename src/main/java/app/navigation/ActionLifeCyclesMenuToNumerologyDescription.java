/*
 * Carries the arguments for navigating from the life cycles menu to the numerology description
 * screen: scope, number and header, with the action id fixed in the constructor. getArguments
 * stores them under "scope", "number" and "header", matching what
 * NumerologyDescriptionArgs.fromBundle expects. equals and hashCode ignore actionId because every
 * instance shares the same value.
 */
package app.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import app.core.CompiledSteps;

import kotlin.jvm.internal.Intrinsics;
import resources2.IdResources;

public final class ActionLifeCyclesMenuToNumerologyDescription implements NavDirections {

    public final int actionId;

    public final String header;

    public final int number;

    public final String scope;

    public ActionLifeCyclesMenuToNumerologyDescription(int number, String scope, String header) {
        this.scope = scope;
        this.number = number;
        this.header = header;
        this.actionId = IdResources.action_lifeCyclesMenu_to_numerologyDescription;
    }

    /**
     * Checks scope, then number, then header; the string comparisons go through
     * Intrinsics.areEqual, so null strings compare without throwing.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionLifeCyclesMenuToNumerologyDescription)) {
            return false;
        }
        ActionLifeCyclesMenuToNumerologyDescription actionLifeCyclesMenuToNumerologyDescription = (ActionLifeCyclesMenuToNumerologyDescription) obj;
        if (!Intrinsics.areEqual(this.scope, actionLifeCyclesMenuToNumerologyDescription.scope)) {
            return false;
        }
        if (this.number != actionLifeCyclesMenuToNumerologyDescription.number) {
            return false;
        }
        if (Intrinsics.areEqual(this.header, actionLifeCyclesMenuToNumerologyDescription.header)) {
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
        Bundle transaction = new Bundle();
        transaction.putString("scope", this.scope);
        transaction.putInt("number", this.number);
        transaction.putString("header", this.header);
        return transaction;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this needs non-null scope and header or it throws NullPointerException.
        // The number's contribution comes from CompiledSteps.hashInt, applied between the scope
        // and header hashes.
        int i = this.scope.hashCode() * 31;
        int hash = CompiledSteps.hashInt(this.number, i, 31);
        return this.header.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return CompiledSteps.endToString(new StringBuilder("ActionLifeCyclesMenuToNumerologyDescription(scope=")
                .append(this.scope).append(", number=")
                .append(this.number).append(", header="), this.header, ')');
    }
}
