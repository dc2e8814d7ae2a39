/*
 * Shows one of two information dialogs for a numerology profile screen when run, and the
 * constructor's which value chooses the dialog. A value of 0 gives the intro dialog, with its
 * title and message taken from string resources. Every other value gives the add-more-profiles
 * dialog, with fixed English text. Both paths need the profile fragment to have a Context, and
 * they return without showing anything when it has none. Each dialog has a single OK button, and
 * its listener wraps an action singleton.
 */
package me.lanlavan.tarotnumerology.ui.numerology;

import app.core.ActionClickListener;

import dialogs.AlertDialogBuilder;

import android.content.Context;

import compat.AlertDialogParams;

import app.resources2.StringResources;

import kotlin.jvm.internal.Intrinsics;

public final class NumerologyProfileDialogs implements Runnable {
    /**
     * Chooses the dialog. Only 0 maps to the intro, so values such as 1, 5 or -1 all fall through
     * to the default branch.
     */
    public final int which;
    public final NumerologyUserProfile profile;

    public NumerologyProfileDialogs(NumerologyUserProfile numerologyUserProfile, int which) {
        this.which = which;
        this.profile = numerologyUserProfile;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.which) {
            case 0:
                NumerologyUserProfile numerologyUserProfile = this.profile;
                Intrinsics.checkNotNullParameter(numerologyUserProfile, "this$0");
                // getContext() is null while the fragment is detached, so the dialog is skipped
                // rather than built on a missing context.
                if (numerologyUserProfile.getContext() != null) {
                    Context context = numerologyUserProfile.getContext();
                    // Both strings are resolved only after the outer context check has passed.
                    // Fragment.getString throws on a detached fragment, which that check guards
                    // against.
                    String title = numerologyUserProfile.getString(StringResources.numerology);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String message = numerologyUserProfile.getString(StringResources.numerology_intro);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    if (context != null) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(context);
                        // Title and message are written straight into the builder's params object
                        // instead of through setter calls, and the cast assumes that object is an
                        // AlertDialogParams.
                        AlertDialogParams alertDialogParams = (AlertDialogParams) builder.params;
                        alertDialogParams.title = title;
                        alertDialogParams.message = message;
                        // The OK listener is built from IntroAction.INSTANCE with index 0. The
                        // add-more-profiles branch uses the same pattern with its own action.
                        builder.setPositiveButton(context.getString(StringResources.ok), new ActionClickListener(IntroAction.INSTANCE, 0));
                        builder.create().show();
                        return;
                    }
                    return;
                }
                return;
            default:
                NumerologyUserProfile profileFragment = this.profile;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                if (profileFragment.getContext() != null) {
                    Context profileContext = profileFragment.getContext();
                    if (profileContext != null) {
                        AlertDialogBuilder profilesBuilder = new AlertDialogBuilder(profileContext);
                        AlertDialogParams profilesParams = (AlertDialogParams) profilesBuilder.params;
                        profilesParams.title = "Add More Profiles";
                        profilesParams.message = "Check out your family and friends by adding more profiles using the  ☰  button top left.\n\nT&N Pro Subscription required.";
                        profilesBuilder.setPositiveButton(profileContext.getString(StringResources.ok), new ActionClickListener(AddMoreProfilesAction.INSTANCE, 0));
                        profilesBuilder.create().show();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
