/*
 * Handles two click actions by integer code. Code 0 composes a support email pre-filled with the
 * app version, device model, OS release and user id, then offers a chooser of email apps. Any
 * other code dismisses a dialog. The stored object is cast to OpenSupport or Dialog depending on
 * the code, so the caller must pass the type that matches.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import me.lanlavan.tarotnumerology.utils.UserAccount;

import app.resources2.StringResources;


import kotlin.jvm.internal.Intrinsics;

public final class SupportClickListener implements View.OnClickListener {
    public final int switching_field;

    /**
     * Typed as a context menu listener because both Fragment and Dialog implement that interface;
     * it is never used as a listener here.
     */
    public final View.OnCreateContextMenuListener listener;

    public SupportClickListener(View.OnCreateContextMenuListener onCreateContextMenuListener, int i) {
        switching_field = i;
        listener = onCreateContextMenuListener;
    }

    @Override
    public final void onClick(View view) {
        View.OnCreateContextMenuListener self = listener;
        switch (switching_field) {
            case 0:
                {
                    Fragment fragment = (OpenSupport) self;
                    // requireContext throws if the fragment is detached.
                    Context context = fragment.requireContext();
                    String version;
                    try {
                        // A missing package gives "Unknown", while a null version name makes
                        // checkNotNull throw.
                        version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                        Intrinsics.checkNotNull(version);
                    } catch (PackageManager.NameNotFoundException e) {
                        version = "Unknown";
                    }
                    int userId = UserAccount.getInstance(context).getUserId();
                    // Pre-filled support mail body with device details
                    String message = kotlin.text.StringsKt.trimIndent(app.core.CompiledSteps.builderOf("\n    Please describe your issue here...\n    \n    -- Technical Details --\n    App Version: ",
                            version, "\n    Device: ").append(Build.MODEL).append("\n    OS Version: ")
                            .append(Build.VERSION.RELEASE).append("\n    UserID: ").append(userId).append("\n    ")
                            .toString());
                    // The body has been through trimIndent, which drops the shared four-space
                    // indent and the blank first and last lines, so "\n    App Version: 1.0"
                    // becomes "App Version: 1.0".
                    Intent intent = new Intent("android.intent.action.SEND");
                    // The message/rfc822 type narrows the matches to apps that handle mail.
                    intent.setType("message/rfc822");
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
                    intent.putExtra("android.intent.extra.SUBJECT", "Tarot & Numerology App (Android)");
                    intent.putExtra("android.intent.extra.TEXT", message);
                    // If no app handles the intent, a short toast is shown instead of the
                    // chooser.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        // The chooser title comes from a string resource, and the chooser starts
                        // from the fragment's context.
                        context.startActivity(Intent.createChooser(intent, fragment.getString(StringResources.choose_an_email_client)));
                    } else {
                        Toast.makeText(context, fragment.getString(StringResources.no_email_app_found), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            default:
                {
                    Dialog dialog = (Dialog) self;
                    // Every code other than 0 only closes the dialog.
                    dialog.dismiss();
                    return;
                }
        }
    }
}
