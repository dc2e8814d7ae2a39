package me.lanlavan.tarotnumerology.utils;

import app.core.BugReportApi;

import Y5.B_2;
import Y5.u;

import android.content.Context;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import app.work.n_2;

/**
 * Each instance builds its own BugReportApi client, which uses a Gson converter.
 */
public final class BugReporter {
    public final BugReportApi api;
    public final d6.e_2 scope = u.a(B_2.b);

    public BugReporter() {
        n_2 n_2Var = com.google.android.material.datepicker.f_2.m();
        n_2Var.a(e7.a_2.c(new Gson()));
        Object objB = n_2Var.g().b(BugReportApi.class);
        Intrinsics.checkNotNullExpressionValue(objB, "create(...)");
        this.api = (BugReportApi) objB;
    }

    /**
     * Fire-and-forget: the send runs in a background coroutine, and this method returns at once.
     * Only the report is checked for null.
     */
    public final void sendBugReport(Context context, String report) {
        Intrinsics.checkNotNullParameter(report, "report");
        kotlinx.coroutines.a_2.h(this.scope, null, new BugReporter$sendBugReport$1(context, this, report, null), 3);
    }
}
