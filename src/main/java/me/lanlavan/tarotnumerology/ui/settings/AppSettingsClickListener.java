package me.lanlavan.tarotnumerology.ui.settings;

import alerts.DialogParams;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.navigation.NavController;

import browser.TabIntentBuilder;

import com.google.android.gms.internal.measurement.L1_2;

import compat.ColorCompat;

import dialogs.AlertDialogBuilder;

import navigation.NavHelper;

import app.resources2.ColorResources;
import resources2.IdResources;
import app.resources2.StringResources;

import kotlin.jvm.internal.Intrinsics;

import tabs.TabColorParams;

/**
 * One listener serves three settings rows, chosen by switching_field: 0 opens the FAQ viewer, 1
 * opens the known-issues page, and any other value opens support.
 */
public final class AppSettingsClickListener implements View.OnClickListener {
    public final int switching_field;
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
                    // With no NavController the click does nothing.
                    if (controller != null) {
                        controller.navigate(action);
                    }
                    return;
                }
            case 1:
                {
                    AppSettingsMain self = appSettingsMain;
                    Context context = self.safeContext;
                    String version;
                    try {
                        // If the package lookup fails, the page is requested with version
                        // "Unknown" instead of failing the click.
                        version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                        Intrinsics.checkNotNull(version);
                    } catch (PackageManager.NameNotFoundException e) {
                        version = "Unknown";
                    }
                    String url = "https://docs.example/tarot-numerology-android-app-known-issues?version="
                            .concat(version);
                    Context tabContext = self.safeContext;
                    TabIntentBuilder builder = new TabIntentBuilder();
                    // Setting the top byte forces the toolbar color to be fully opaque, e.g.
                    // 0x80123456 becomes 0xFF123456.
                    Integer color = ColorCompat.getColor(tabContext, ColorResources.light_grey_background) | 0xff000000;
                    ((TabColorParams) builder.colorParams).toolbarColor = color;
                    builder.startAnimations = ActivityOptions.makeCustomAnimation(tabContext, android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);
                    builder.setExitAnimations(tabContext);
                    L1_2 tabIntent = builder.build();
                    Intent intent = (Intent) tabIntent.C;
                    // The URL is set on the intent before the resolve check, so the check finds an
                    // app that can show this page.
                    intent.setData(Uri.parse(url));
                    // Open the page in a custom tab, or explain that no browser is installed
                    if (intent.resolveActivity(tabContext.getPackageManager()) != null) {
                        tabIntent.d(tabContext, Uri.parse(url));
                    } else {
                        AlertDialogBuilder dialog = new AlertDialogBuilder(tabContext);
                        String title = self.getString(StringResources.no_web_browser_found);
                        DialogParams params = (DialogParams) dialog.params;
                        params.title = title;
                        params.message = self.getString(StringResources.please_install_a_web_browser_to_view_this_content);
                        params.positiveButtonText = params.context.getText(android.R.string.ok);
                        params.positiveButtonListener = null;
                        dialog.show();
                    }
                    return;
                }
            default:
                {
                    AppSettingsMain self = appSettingsMain;
                    int action = IdResources.action_appSettingsMain_to_openSupport;
                    // With no NavController the click does nothing.
                    NavController controller = self.navController;
                    if (controller != null) {
                        NavHelper.navigate(controller, action, null);
                    }
                    return;
                }
        }
    }
}
