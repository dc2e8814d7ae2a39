/*
 * Carries three arguments for one fixed navigation action (a scope label, a number and a header
 * text) and writes them into a Bundle under the keys "scope", "number" and "header". The period
 * click listener builds these, choosing scope as "day", "month", "year", or "period" joined with a
 * period value. Equality compares all three fields; the action id is left out because it never
 * varies.
 */
package app.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import resources2.IdResources;
import kotlin.jvm.internal.Intrinsics;

public final class NumerologyDescriptionDirections implements NavDirections {
    public final int actionId;
    public final String header;
    public final int number;
    public final String scope;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NumerologyDescriptionDirections)) {
            return false;
        }
        NumerologyDescriptionDirections numerologyDescriptionDirections = (NumerologyDescriptionDirections) obj;
        if (!Intrinsics.areEqual((Object) this.scope, (Object) numerologyDescriptionDirections.scope) || this.number != numerologyDescriptionDirections.number || !Intrinsics.areEqual((Object) this.header, (Object) numerologyDescriptionDirections.header)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the three fields with the usual multiplier of 31, so scope and header must be
        // non-null. For example, hashes 1 and 2 with number 5 give (1*31+5)*31+2 = 1118.
        return (((this.scope.hashCode() * 31) + this.number) * 31) + this.header.hashCode();
    }

    @Override
    public final String toString() {
        return "ActionNumerologyUserProfileToNumerologyDescription(scope=" + this.scope + ", number=" + this.number + ", header=" + this.header + ')';
    }

    /**
     * The parameters come in the order number, scope, header, which differs from the field order
     * used in toString.
     */
    public NumerologyDescriptionDirections(int i, String str, String str2) {
        this.scope = str;
        this.number = i;
        this.header = str2;
        this.actionId = IdResources.action_numerologyUserProfile_to_numerologyDescription;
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
}
