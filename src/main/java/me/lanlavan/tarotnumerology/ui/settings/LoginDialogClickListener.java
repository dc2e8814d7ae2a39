/*
 * Handles clicks for one of three actions, picked by the integer kind fixed at construction. Kind
 * 0 reads the email and password from the login dialog and, when both are non-empty, starts a
 * login and dismisses the dialog. Kind 1 navigates from the account settings to the sign-up graph
 * and dismisses the dialog. Any other kind opens a FAQ item's link in a Custom Tab. The payload
 * and target fields are cast in onClick to the types each kind expects, so the kind must always be
 * paired with matching objects; UserAccountActionListener builds the kind 0 and kind 1 instances
 * for the login dialog's buttons.
 */
package me.lanlavan.tarotnumerology.ui.settings;


import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.navigation.fragment.FragmentKt;

import androidx.browser.customtabs.CustomTabsIntent;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import me.lanlavan.tarotnumerology.utils.UserAccount;

import app.resources2.ColorResources;
import resources2.IdResources;

import androidx.browser.customtabs.CustomTabColorSchemeParams;

public final class LoginDialogClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 for login, 1 for sign-up, and every other value for the FAQ
     * link.
     */
    public final int kind;
    /**
     * Holds UserAccountSettings for kinds 0 and 1, or the FAQ item otherwise; a mismatched object
     * makes the cast in onClick throw ClassCastException.
     */
    public final Object payload;
    /**
     * Typed as View.OnCreateContextMenuListener because both a Dialog and a Fragment implement it,
     * so one field can hold the dialog for kinds 0 and 1 or the FAQViewer otherwise.
     */
    public final View.OnCreateContextMenuListener target;

    /**
     * General form used by every kind; note that the argument order differs from the two-argument
     * constructor below.
     */
    public LoginDialogClickListener(View.OnCreateContextMenuListener target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    
    // Register button: always the sign-up action
    public LoginDialogClickListener(UserAccountSettings settings, Dialog dialog) {
        this.kind = 1;
        this.payload = settings;
        this.target = dialog;
    }

    @Override
    public final void onClick(View it) {
        Object payload = this.payload;
        View.OnCreateContextMenuListener target = this.target;

        switch (this.kind) {
            case 0:
                Dialog dialog = (Dialog) target;
                UserAccountSettings loginSettings = (UserAccountSettings) payload;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(loginSettings, "this$0");
                
                // Fields are looked up in the dialog's content on every click, so the text read is
                // whatever the user has typed at that moment.
                View emailEtView = dialog.findViewById(IdResources.opaqueLoginOptionsEmail);
                EditText emailET = (EditText) emailEtView;
                
                View passwordEtView = dialog.findViewById(IdResources.opaqueLoginOptionsPassword);
                EditText passwordET = (EditText)passwordEtView;
                
                // If either field is empty the click does nothing at all and the dialog stays
                // open, with no message to the user.
                if (emailET.getText().toString().length() > 0 && passwordET.getText().toString().length() > 0) {
                    UserAccount userAccount = UserAccount.instance;
                    
                    // A null safeContext throws an UninitializedPropertyAccessException instead of
                    // continuing with no context.
                    Context context = loginSettings.safeContext;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                        throw null;
                    }
                    
                    // The login result goes to LoginOptionsCallback; the dialog is dismissed right
                    // after the call starts, without waiting for that result.
                    UserAccount.getInstance(context).loginUser(emailET.getText().toString(), passwordET.getText().toString(), new LoginOptionsCallback(loginSettings));
                    dialog.dismiss();
                    return;
                }
                return;
                
            case 1:
                UserAccountSettings signUpSettings = (UserAccountSettings) payload;
                Intrinsics.checkNotNullParameter(signUpSettings, "this$0");
                Dialog signUpDialog = (Dialog) target;
                Intrinsics.checkNotNullParameter(signUpDialog, "$dialog");
                
                int action_userAccountSettings_to_nav_graph_user_sign_up = IdResources.action_userAccountSettings_to_nav_graph_user_sign_up;
                // Navigation happens before the dismiss, using the settings fragment's nav
                // controller, so the fragment must still be attached.
                FragmentKt.findNavController(signUpSettings).navigate(action_userAccountSettings_to_nav_graph_user_sign_up);
                signUpDialog.dismiss();
                return;
                
            default:
                FAQViewer viewer = (FAQViewer) target;
                Intrinsics.checkNotNullParameter(viewer, "this$0");
                faq item = (faq) payload;
                Intrinsics.checkNotNullParameter(item, "$faq");
                
                // requireContext throws IllegalStateException when the FAQ fragment is not
                // attached.
                Context requireContext = viewer.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                
                String link = item.getLink();
                // A FAQ item without a link throws NullPointerException here before any tab is
                // built.
                Intrinsics.checkNotNull(link);
                
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                // The OR forces the alpha byte to fully opaque, so a colour such as 0x80ABCDEF
                // becomes 0xFFABCDEF.
                Integer toolbarColor = ContextCompat.getColor(requireContext, ColorResources.light_grey_background) | 0xff000000;
                builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder().setToolbarColor(toolbarColor).build());
                
                // The same slide pair is used for both entering and leaving the tab.
                builder.setStartAnimations(requireContext, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                builder.setExitAnimations(requireContext, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                
                builder.build().launchUrl(requireContext, Uri.parse(link));
                return;
        }
    }
}
