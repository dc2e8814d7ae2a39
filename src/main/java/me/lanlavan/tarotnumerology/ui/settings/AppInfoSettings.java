/*
 * Builds the app-info settings screen. It sets the toolbar title, shows the installed version, and
 * wires click listeners on the terms, acknowledgements, companion-app and social rows. Each
 * listener is an AppInfoSettingsClickListener whose index picks the action. The advert-preferences
 * row is hidden for pro users. For other users the fragment asks the ad manager for consent, then
 * shows that row and its privacy-options listener only when the manager's privacyOptionsRequired
 * flag reads true right after the request.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import preferences.AppPreferences;

import ads.AdManagerProvider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import me.lanlavan.tarotnumerology.utils.AdManager;
import me.lanlavan.tarotnumerology.utils.UserAccount;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import app.resources2.LayoutIds;
import resources2.IdResources;
import app.resources2.StringResources;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoSettings extends Fragment {

    public AppInfoSettings() {
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String str;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(LayoutIds.fragment_app_info_settings, container, false);

        FragmentActivity activity = getActivity();
        // The title is set only when the host is an AppCompatActivity that has a support action
        // bar. Any other host leaves the toolbar unchanged.
        AppCompatActivity toolbarHost = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        ActionBar actionBarHelper = toolbarHost != null ? toolbarHost.getSupportActionBar() : null;
        if (actionBarHelper != null) {
            actionBarHelper.setTitle(getString(StringResources.app_info));
        }

        TextView findViewById = (TextView) inflate.findViewById(IdResources.app_info_software_version);
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        try {
            // Looks up this app's own package with flags 0. For example, a versionName of "2.4.1"
            // yields the label "App Version 2.4.1".
            PackageInfo packageInfo = requireContext.getPackageManager().getPackageInfo(requireContext.getPackageName(), 0);
            str = packageInfo.versionName;
            // A null versionName fails here with an exception instead of rendering as "App Version
            // null".
            Intrinsics.checkNotNull(str);
        }
        catch (PackageManager.NameNotFoundException unused) {
            str = "Unknown";
        }
        String versionLabel = "App Version " + str;
        Intrinsics.checkNotNullExpressionValue(versionLabel, "toString(...)");
        findViewById.setText(versionLabel);
        ((LinearLayout) inflate.findViewById(IdResources.app_info_item_terms_conditions)).setOnClickListener(new AppInfoSettingsClickListener(this, 0));
        // This container wraps the adverts item. Hiding the container removes the whole row from
        // the layout, while the click listener goes on the inner item.
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(IdResources.app_info_item_advert_prefs_container);
        UserAccount userAccount = UserAccount.instance;
        Context accountContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(accountContext, "requireContext(...)");
        // Ad-free users never see the advert preferences row.
        if (AppPreferences.isProUser(accountContext)) {
            linearLayout.setVisibility(View.GONE);
        }
        else {
            AdManager adManager = AdManager.instance;
            Context adContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(adContext, "requireContext(...)");
            AdManager manager = AdManagerProvider.getInstance(adContext);
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
            // Consent is requested before privacyOptionsRequired is read, so the flag reflects
            // whatever the manager has set by the time this call returns.
            manager.requestUserConsent(requireActivity);
            // Index 1 is attached to the adverts row only here. For pro users, and whenever the
            // flag is false, the container stays GONE and the row gets no listener.
            if (manager.privacyOptionsRequired.get()) {
                linearLayout.setVisibility(View.VISIBLE);
                ((LinearLayout) inflate.findViewById(IdResources.app_info_item_adverts)).setOnClickListener(new AppInfoSettingsClickListener(this, 1));
            }
            else {
                linearLayout.setVisibility(View.GONE);
            }
        }
        ((LinearLayout) inflate.findViewById(IdResources.app_info_item_acknowledgements)).setOnClickListener(new AppInfoSettingsClickListener(this, 2));
        ((LinearLayout) inflate.findViewById(IdResources.app_info_item_whitemagic)).setOnClickListener(new AppInfoSettingsClickListener(this, 3));
        ((LinearLayout) inflate.findViewById(IdResources.app_info_item_facebook)).setOnClickListener(new AppInfoSettingsClickListener(this, 4));
        // The listeners with indices 0, 2, 3 and 4 are set for every user, whatever the account
        // type.
        return inflate;
    }
}
