/*
 * Describes one navigation action as a value: a fixed action id plus one profileKey string, which
 * getArguments copies into a fresh Bundle under "profileKey" on each call. Equality and the hash
 * depend only on profileKey, because every instance carries the same action id.
 */
package app.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import resources2.IdResources;
import kotlin.jvm.internal.Intrinsics;

public final class EssenceMenuDirections implements NavDirections {
    public final int actionId = IdResources.action_numerologyUserProfile_to_essenceMenu;
    public final String profileKey;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EssenceMenuDirections)) {
            return false;
        }
        return Intrinsics.areEqual((Object) this.profileKey, (Object) ((EssenceMenuDirections) obj).profileKey);
    }

    @Override
    public final int hashCode() {
        // This dereferences profileKey, so the key must be non-null here. The profile click
        // listener passes an empty string for the current user rather than null.
        return this.profileKey.hashCode();
    }

    @Override
    public final String toString() {
        return "ActionNumerologyUserProfileToEssenceMenu(profileKey=" + this.profileKey + ')';
    }

    public EssenceMenuDirections(String str) {
        this.profileKey = str;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("profileKey", this.profileKey);
        return bundle;
    }
}
