/*
 * Navigation direction from the essence menu to an HTML guide screen. It carries a fixed file
 * name, a caller-supplied title and the navigation action id. getArguments packs both strings into
 * a Bundle under "filename" and "title". equals, hashCode and toString treat the two strings as
 * the object's value.
 */
package app.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import app.core.CompiledSteps;

import kotlin.jvm.internal.Intrinsics;
import resources2.IdResources;

public final class ActionEssenceMenuToGuideInHTML implements NavDirections {

    public final String filename;
    public final String title;
    public final int actionId;

    /**
     * The file name is always "EssenceExplained.html" and only the title varies, so two instances
     * are equal exactly when their titles match.
     */
    public ActionEssenceMenuToGuideInHTML(String title) {
        this.filename = "EssenceExplained.html";
        this.title = title;
        this.actionId = IdResources.action_essenceMenu_to_guideInHTML;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionEssenceMenuToGuideInHTML)) {
            return false;
        }
        ActionEssenceMenuToGuideInHTML actionEssenceMenuToGuideInHTML = (ActionEssenceMenuToGuideInHTML) obj;
        if (!Intrinsics.areEqual(this.filename, actionEssenceMenuToGuideInHTML.filename)) {
            return false;
        }
        if (Intrinsics.areEqual(this.title, actionEssenceMenuToGuideInHTML.title)) {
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
        bundle.putString("filename", this.filename);
        bundle.putString("title", this.title);
        return bundle;
    }

    @Override
    public final int hashCode() {
        // Filename hash times 31 plus title hash. Both strings must be non-null here, even though
        // equals tolerates null through Intrinsics.areEqual.
        int i = this.filename.hashCode() * 31;
        return this.title.hashCode() + i;
    }

    @Override
    public final String toString() {
        return CompiledSteps.endToString(new StringBuilder("ActionEssenceMenuToGuideInHTML(filename=")
                .append(this.filename).append(", title="), this.title, ')');
    }
}
