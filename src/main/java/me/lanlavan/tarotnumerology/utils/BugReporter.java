/*
 * Sends bug reports to the app server through a Retrofit client, built once for each BugReporter
 * with a Gson converter. sendBugReport hands this reporter, the context and the report to
 * launchSendBugReport.
 */
package me.lanlavan.tarotnumerology.utils;

import app.core.BugReportApi;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class BugReporter {
    public final BugReportApi api;
    /**
     * Each reporter owns its own IO scope, separate from the scopes in AdManager and
     * PurchaseManager.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    public BugReporter() {
        Retrofit.Builder n_2Var = new Retrofit.Builder().baseUrl(ServerUrls.getAppServer());
        n_2Var.addConverterFactory(GsonConverterFactory.create(new Gson()));
        Object objB = n_2Var.build().create(BugReportApi.class);
        Intrinsics.checkNotNullExpressionValue(objB, "create(...)");
        this.api = (BugReportApi) objB;
    }

    public final void sendBugReport(Context context, String report) {
        // Only report is null-checked; context is passed on as given.
        Intrinsics.checkNotNullParameter(report, "report");
        BugReporterSendBugReportKt.launchSendBugReport(this, context, report);
    }
}
