/*
 * Handles every click on the app-info screen, with the index given by AppInfoSettings choosing the
 * action. Indices 0 and 2 navigate to the same in-app HTML destination, passing a title and an
 * asset file name. Index 1 opens the consent platform's privacy-options form. Index 3 opens a
 * store listing through the store app. Any other index opens an external web page in whatever app
 * handles it.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.FragmentKt;

import com.google.android.ump.UserMessagingPlatform;

import resources2.IdResources;
import app.resources2.StringResources;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoSettingsClickListener implements View.OnClickListener {
    /**
     * Set by AppInfoSettings: 0 is terms, 1 adverts, 2 acknowledgements, 3 the companion app and 4
     * the social page. Every value outside 0 to 3 reaches the default branch.
     */
    public final int which;
    public final AppInfoSettings settings;

    public AppInfoSettingsClickListener(AppInfoSettings appInfoSettings, int which) {
        this.which = which;
        this.settings = appInfoSettings;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                AppInfoSettings termsSettings = this.settings;
                Intrinsics.checkNotNullParameter(termsSettings, "this$0");
                int termsAction = IdResources.action_appInfoSettings_to_appSettingsGuideInHTML;
                // Arguments travel under the "title" and "filename" keys. The terms and
                // acknowledgements cases differ only in these two values.
                Bundle bundle = new Bundle();
                bundle.putString("title", termsSettings.getString(StringResources.terms_and_conditions));
                bundle.putString("filename", "TermsConditions.html");
                FragmentKt.findNavController(termsSettings).navigate(termsAction, bundle);
                return;
            case 1:
                AppInfoSettings adSettings = this.settings;
                Intrinsics.checkNotNullParameter(adSettings, "this$0");
                FragmentActivity activity = adSettings.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                // The activity, not the fragment, hosts the form. The completion callback takes no
                // action, so the form's result does not change this screen.
                UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> { });
                return;
            case 2:
                AppInfoSettings ackSettings = this.settings;
                Intrinsics.checkNotNullParameter(ackSettings, "this$0");
                int ackAction = IdResources.action_appInfoSettings_to_appSettingsGuideInHTML;
                Bundle ackBundle = new Bundle();
                ackBundle.putString("title", ackSettings.getString(StringResources.acknowledgements));
                ackBundle.putString("filename", "Acknowledgements.html");
                FragmentKt.findNavController(ackSettings).navigate(ackAction, ackBundle);
                return;
            case 3:
                AppInfoSettings storeSettings = this.settings;
                Intrinsics.checkNotNullParameter(storeSettings, "this$0");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.whitemagic"));
                // setPackage limits the VIEW intent to the store app's package, so the link opens
                // there rather than through a browser or a chooser.
                intent.setPackage("com.android.vending");
                storeSettings.startActivity(intent);
                return;
            default:
                AppInfoSettings socialSettings = this.settings;
                Intrinsics.checkNotNullParameter(socialSettings, "this$0");
                socialSettings.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/SampleStudio")));
                return;
        }
    }
}
