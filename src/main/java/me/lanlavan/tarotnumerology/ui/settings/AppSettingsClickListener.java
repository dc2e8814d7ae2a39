/*
 * Handles clicks on the app settings screen, choosing one of three actions by the integer given at
 * construction. Code 0 navigates to the FAQ screen. Code 1 opens a known-issues web page, tagged
 * with the installed app version, in a custom tab. Any other code navigates to the support screen.
 * The navigation controller and context are read from the AppSettingsMain at click time, so one
 * listener class serves several views.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import compat.AlertDialogParams;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.navigation.NavController;

import androidx.browser.customtabs.CustomTabsIntent;


import androidx.core.content.ContextCompat;

import dialogs.AlertDialogBuilder;

import app.navigation.NavControllerKt2;

import app.resources2.ColorResources;
import resources2.IdResources;
import app.resources2.StringResources;

import kotlin.jvm.internal.Intrinsics;

import androidx.browser.customtabs.CustomTabColorSchemeParams;

public final class AppSettingsClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; every value other than 0 and 1 falls through to the support
     * navigation.
     */
    public final int switching_field;
    /**
     * Supplies the context, the string lookups and the navigation controller, all read when the
     * click happens rather than when the listener is built.
     */
    public final AppSettingsMain appSettingsMain;

    public AppSettingsClickListener(AppSettingsMain appSettingsMain, int i) {
        switching_field = i;
        this.appSettingsMain = appSettingsMain;
    }

    @Override
    public final void onClick(View view) {
        switch (switching_field) {
            case 0:
                {
                    AppSettingsMain self = appSettingsMain;
                    int action = IdResources.action_appSettingsMain_to_FAQViewer;
                    NavController controller = self.navController;
                    // With no controller yet, the click does nothing instead of failing.
                    if (controller != null) {
                        controller.navigate(action);
                    }
                    return;
                }
            case 1:
                {
                    AppSettingsMain self = appSettingsMain;
                    Context context = self.context;
                    String version;
                    try {
                        // The version name becomes part of the page address. A missing package
                        // falls back to "Unknown", while a null version name makes checkNotNull
                        // throw.
                        version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                        Intrinsics.checkNotNull(version);
                    } catch (PackageManager.NameNotFoundException e) {
                        version = "Unknown";
                    }
                    // The version is appended as is, so a version name of 2.1 ends the address
                    // with version=2.1.
                    String url = "https://docs.example/tarot-numerology-android-app-known-issues?version="
                            .concat(version);
                    Context tabContext = self.context;
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    // OR-ing with 0xff000000 forces the alpha byte to full so the toolbar is
                    // opaque whatever alpha the resource holds; for example 0x00EEEEEE becomes
                    // 0xFFEEEEEE.
                    Integer color = ContextCompat.getColor(tabContext, ColorResources.light_grey_background) | 0xff000000;
                    builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder().setToolbarColor(color).build());
                    builder.setStartAnimations(tabContext, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    builder.setExitAnimations(tabContext, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    CustomTabsIntent tabIntent = builder.build();
                    Intent intent = tabIntent.intent;
                    // The data is set on the intent so the resolveActivity check below tests for a
                    // handler of this exact address before anything is launched.
                    intent.setData(Uri.parse(url));
                    // Open the page in a custom tab, or explain that no browser is installed
                    if (intent.resolveActivity(tabContext.getPackageManager()) != null) {
                        tabIntent.launchUrl(tabContext, Uri.parse(url));
                    } else {
                        AlertDialogBuilder dialog = new AlertDialogBuilder(tabContext);
                        String title = self.getString(StringResources.no_web_browser_found);
                        AlertDialogParams params = (AlertDialogParams) dialog.params;
                        params.title = title;
                        params.message = self.getString(StringResources.please_install_a_web_browser_to_view_this_content);
                        params.positiveButtonText = params.context.getText(android.R.string.ok);
                        // No action is attached to OK; the dialog only informs.
                        params.positiveButtonListener = null;
                        dialog.show();
                    }
                    return;
                }
            default:
                {
                    AppSettingsMain self = appSettingsMain;
                    int action = IdResources.action_appSettingsMain_to_openSupport;
                    NavController controller = self.navController;
                    if (controller != null) {
                        // The support route goes through NavControllerKt2.safeNavigate with no
                        // arguments, whereas the FAQ route calls navigate directly.
                        NavControllerKt2.safeNavigate(controller, action, null);
                    }
                    return;
                }
        }
    }
}
