/*
 * Handles the account settings buttons, with the action picked by an integer kind. Kind 0 asks for
 * confirmation before logging out, kind 1 navigates to the account edit screen, and kind 2 opens
 * the Play Store subscription page or shows a toast when nothing can handle it. Any other kind
 * builds the login options dialog and wires its three buttons, two of them to
 * LoginDialogClickListener. Each branch reads its context from the settings fragment's safeContext
 * and throws if that is still unset.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import dialogs.AlertDialogBuilder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.navigation.fragment.FragmentKt;

import kotlin.jvm.internal.Intrinsics;

import compat.AlertDialogParams;

import app.core.ConfirmClickListener;


import app.resources2.LayoutIds;
import resources2.IdResources;
import app.resources2.StringResources;

public final class UserAccountActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 logout, 1 edit account, 2 subscriptions, and every other
     * value the login dialog.
     */
    public final int kind;
    public final UserAccountSettings settings;

    public UserAccountActionListener(UserAccountSettings userAccountSettings, int kind) {
        this.kind = kind;
        this.settings = userAccountSettings;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                UserAccountSettings logoutSettings = this.settings;
                Intrinsics.checkNotNullParameter(logoutSettings, "this$0");
                Context context = logoutSettings.safeContext;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                    throw null;
                }
                // The same callback is given to both buttons, with the listener kinds 3 and 4
                // separating the yes and no choices.
                LogoutCallback onClickCallback = new LogoutCallback(logoutSettings);
                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                // Title and message are written straight into the builder's params, so they must
                // be set before create() is called.
                AlertDialogParams alertParams = (AlertDialogParams) builder.params;
                alertParams.title = "Logout?";
                alertParams.message = "Are you sure you want to logout?";
                
                String yesLabel = context.getString(StringResources.yes);
                builder.setPositiveButton(yesLabel, new ConfirmClickListener(3, onClickCallback));
                String noLabel = context.getString(StringResources.no);
                builder.setNegativeButton(noLabel, new ConfirmClickListener(4, onClickCallback));
                builder.create().show();
                return;
            case 1:
                UserAccountSettings editSettings = this.settings;
                Intrinsics.checkNotNullParameter(editSettings, "this$0");
                int action_userAccountSettings_to_editUserAccount = IdResources.action_userAccountSettings_to_editUserAccount;
                FragmentKt.findNavController(editSettings).navigate(action_userAccountSettings_to_editUserAccount);
                return;
            case 2:
                UserAccountSettings subscriptionSettings = this.settings;
                Intrinsics.checkNotNullParameter(subscriptionSettings, "this$0");
                // The URL carries the host activity's package name; requireActivity throws
                // IllegalStateException if the fragment is detached.
                Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions?package=" + subscriptionSettings.requireActivity().getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                Context checkContext = subscriptionSettings.safeContext;
                if (checkContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                    throw null;
                }

                // resolveActivity returns null when no installed app handles the VIEW intent;
                // checking it first avoids the ActivityNotFoundException that startActivity would
                // otherwise throw.
                if (intent.resolveActivity(checkContext.getPackageManager()) != null) {
                    Context launchContext = subscriptionSettings.safeContext;
                    if (launchContext == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                        throw null;
                    }
                    launchContext.startActivity(intent);
                } else {
                    int google_play_store_is_not_available = StringResources.google_play_store_is_not_available;
                    // The fallback toast uses getContext() rather than safeContext, and the text
                    // comes from the fragment's own string lookup.
                    Toast.makeText(subscriptionSettings.getContext(), subscriptionSettings.getString(google_play_store_is_not_available), Toast.LENGTH_LONG).show();
                }
                return;
            default:
                UserAccountSettings loginSettings = this.settings;
                Intrinsics.checkNotNullParameter(loginSettings, "this$0");
                Context dialogContext = loginSettings.safeContext;
                if (dialogContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                    throw null;
                }
                // A new dialog is built on every click, so its listeners always refer to this
                // exact instance.
                Dialog dialog = new Dialog(dialogContext);
                dialog.setContentView(LayoutIds.dialog_opaque_login_options);
                
                // Login gets kind 0 with the dialog as target and the settings as payload,
                // matching the casts in LoginDialogClickListener.
                View btnLogin = dialog.findViewById(IdResources.opaqueLoginOptionLogin);
                ((Button)btnLogin).setOnClickListener(new me.lanlavan.tarotnumerology.ui.settings.LoginDialogClickListener(dialog, loginSettings, 0));
                
                View btnRegister = dialog.findViewById(IdResources.opaqueLoginOptionRegister);
                ((Button)btnRegister).setOnClickListener(new me.lanlavan.tarotnumerology.ui.settings.LoginDialogClickListener(loginSettings, dialog));
                
                // Cancel is handled by a separate listener that is given the dialog.
                View btnCancel = dialog.findViewById(IdResources.opaqueLoginOptionsCancelBtn);
                ((Button)btnCancel).setOnClickListener(new SupportClickListener(dialog, 1));
                
                Window loginWindow = dialog.getWindow();
                if (loginWindow != null) {
                    // The transparent window background means only the layout's own drawing shows;
                    // when the dialog has no window this step is skipped.
                    loginWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.show();
                return;
        }
    }
}
