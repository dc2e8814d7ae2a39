package me.lanlavan.tarotnumerology.ui.settings;

import app.core.FormDismissCallback;
import app.core.TypedDelegate;

import app.dispatch.TaskRunner;

import ads.AdManagerLocator;

import callbacks.ConsentFailureCallback;

import consent.ConsentComponent;
import consent.ConsentErrorTask;
import consent.ConsentRequestTask;
import consent.ConsentState;
import consent.LazyProvider;
import consent.MainThread;
import consent.PrivacyForm;
import consent.PrivacyFormManager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.FragmentKt;

import com.google.android.ump.ConsentInformation;

import java.util.concurrent.Executor;

import me.lanlavan.tarotnumerology.utils.AdManager;

import resources2.IdResources;
import app.resources2.StringResources;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the AppInfoSettings rows. which picks the action: 0 is terms, 1 advert privacy
 * options, 2 acknowledgements, 3 the store page, and any other value the last web link.
 */
public final class AppInfoSettingsClickListener implements View.OnClickListener {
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
                // Cases 0 and 2 use the same navigation action and differ only in the "title" and
                // "filename" arguments.
                int termsAction = IdResources.action_appInfoSettings_to_appSettingsGuideInHTML;
                Bundle bundle = new Bundle();
                bundle.putString("title", termsSettings.getString(StringResources.terms_and_conditions));
                bundle.putString("filename", "TermsConditions.html");
                FragmentKt.findNavController(termsSettings).navigate(termsAction, bundle);
                return;
            case 1:
                AppInfoSettings adSettings = this.settings;
                Intrinsics.checkNotNullParameter(adSettings, "this$0");
                AdManager adManager = AdManager.instance;
                Context adContext = adSettings.requireContext();
                Intrinsics.checkNotNullExpressionValue(adContext, "requireContext(...)");
                AdManagerLocator.obtain(adContext);
                FragmentActivity activity = adSettings.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                FormDismissCallback callback = new FormDismissCallback();
                PrivacyFormManager formManager = (PrivacyFormManager) ((LazyProvider) ConsentComponent.forActivity(activity).formManagerProvider).get();
                formManager.getClass();
                // Each error outcome below is posted to the main handler with the same callback
                // and a distinct code from 0 to 3.
                MainThread.ensure();
                ConsentState consentState = (ConsentState) ((LazyProvider) ConsentComponent.forActivity(activity).consentStateProvider).get();
                // No consent state yet: report code 0 and stop.
                if (consentState == null) {
                    MainThread.handler.post(new ConsentErrorTask(callback, 0));
                }
                else {
                    Object obj = consentState.store.pendingForm.get();
                    ConsentInformation.PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus = ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED;
                    // No pending form while privacy options are required: report code 1, then
                    // possibly start an update request.
                    if (obj == null && consentState.getPrivacyStatus() != privacyOptionsRequirementStatus) {
                        MainThread.handler.post(new ConsentErrorTask(callback, 1));
                        if (consentState.canRequestUpdate()) {
                            boolean inProgress;
                            synchronized (consentState.lock) {
                                inProgress = consentState.requestInProgress;
                            }
                            // A request already in progress is not started again. The flag is set
                            // before the task is handed to the component's executor.
                            if (!inProgress) {
                                synchronized (consentState.lock) {
                                    consentState.requestInProgress = true;
                                }
                                TypedDelegate delegate = consentState.delegate;
                                TypedDelegate successDelegate = new TypedDelegate(consentState, 10);
                                ConsentFailureCallback failureCallback = new ConsentFailureCallback(consentState, 16);
                                ConsentComponent component = consentState.component;
                                component.getClass();
                                ConsentRequestTask requestTask = new ConsentRequestTask(component, activity, delegate, successDelegate, failureCallback, 0);
                                ((Executor) component.executor).execute(requestTask);
                                return;
                            }
                        }
                        consentState.canRequestUpdate();
                        synchronized (consentState.lock) {
                        }
                    }
                    else if (consentState.getPrivacyStatus() == privacyOptionsRequirementStatus) {
                        MainThread.handler.post(new ConsentErrorTask(callback, 2));
                    }
                    else {
                        PrivacyForm privacyForm = (PrivacyForm) formManager.loadedForm.get();
                        // The form is not loaded yet: report code 3 instead of showing it.
                        if (privacyForm == null) {
                            MainThread.handler.post(new ConsentErrorTask(callback, 3));
                        }
                        else {
                            privacyForm.show(activity, callback);
                            // The follow-up task is queued only after show has been called.
                            TaskRunner taskRunner = new TaskRunner(formManager, 14);
                            formManager.executor.execute(taskRunner);
                        }
                    }
                }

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
                // setPackage limits the view intent to that one store package instead of any app
                // that can open the link.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.whitemagic"));
                intent.setPackage("com.android.vending");
                storeSettings.startActivity(intent);
                return;
            default:
                AppInfoSettings socialSettings = this.settings;
                Intrinsics.checkNotNullParameter(socialSettings, "this$0");
                // A plain view intent with no package, so whichever app handles the link opens it.
                socialSettings.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/SampleStudio")));
                return;
        }
    }
}
