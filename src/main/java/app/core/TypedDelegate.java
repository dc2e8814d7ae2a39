/*
 * A single adapter that implements many callback interfaces. Each constructor stores a kind code
 * and a payload, and each callback casts payload to the type it needs, then forwards to it or
 * edits it. Only perform and onApplyInsets branch on kind. Every other method assumes the instance
 * was built with the matching payload, so calling it on an instance built with another payload
 * fails with a ClassCastException or NullPointerException.
 */
package app.core;

import app.access.ViewCommand;
import app.activity.ResultCallback;
import app.api.ConnectionFailureHandler;
import app.billing.BillingResponse;
import app.billing.BillingUpdate;
import app.billing.ProductEntry;
import app.common.ConnectionCallback;
import app.common.ConnectionFailureListener;
import app.common.ContentInfoHelper;
import app.common.ServiceClient;
import app.config.ConfigSource;
import app.inject.ValueProvider;
import app.layout.PaddingState;
import app.logging.LogChannel;
import app.material.InsetsPaddingListener;
import app.pager.PagerCommands;
import app.products.ProductList;
import app.profile.InstallCallback;
import app.purchase.PurchaseCallback;
import app.purchase.PurchaseListener;
import app.purchase.PurchaseStateCallback;
import app.receivers.AnalyticsTracker;
import app.receivers.EventSwitchMap;
import app.receivers.TimeSource;
import app.scheduling.PriorityConfig;
import app.scheduling.SchedulerSettings;
import app.sheet.EdgeToEdgeCallback;
import app.sheet.SheetDialog;
import app.sync.PendingGate;
import app.tasks.TaskCancelListener;
import app.tasks.TaskFailureListener;
import app.tasks.TaskSuccessListener;
import app.tasks.TypedHolder;
import app.time.DefaultTime;
import app.time.EventClock;
import app.tracking.TrackerBase;
import app.view.ContentBuilder;
import app.view.ContentPayload;
import app.view.InsetsControllerHolder;
import app.view.InsetsListener;
import app.view.InsetsSnapshot;
import app.view.ViewRegistry;
import app.widget.StateCallback;

import android.animation.Animator;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputContentInfo;

import androidx.activity.result.ActivityResult;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig$Flag;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.measurement.zzs;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

import me.lanlavan.tarotnumerology.utils.BillingHelper;

public final class TypedDelegate
        implements ConnectionCallback,
        ConnectionFailureListener,
        ResultCallback,
        InsetsListener,
        InstallCallback,
        PurchaseCallback,
        PurchaseStateCallback,
        ValueProvider,
        TaskCancelListener,
        TaskSuccessListener,
        TaskFailureListener,
        ContentBuilder,
        ViewCommand,
        InsetsPaddingListener,
        StateCallback
{

    // Selects which of the behaviours below this instance provides.
    public final int kind;
    /**
     * Its runtime type must match the callbacks the instance receives. It is public and not final,
     * so code outside can replace it.
     */
    public Object payload;

    public TypedDelegate(ConfigSource source) {
        this.kind = 11;
        this.payload = null;
    }

    /**
     * Kind 5 keeps the product list's items, and getFirstProductId later reads entry 0 of it. The
     * cast fails here if items is not a zzco.
     */
    public TypedDelegate(ProductList products) {
        this.kind = 5;
        this.payload = (zzco) products.items;
    }

    /**
     * The caller must pair kind with a payload of the right type, for example a CountDownLatch for
     * the task listeners or a BillingHelper for onSetupFinished.
     */
    public TypedDelegate(Object obj, int kind) {
        this.kind = kind;
        this.payload = obj;
    }

    public TypedDelegate(int kind) {
        this.kind = kind;
        // Kind 16 gets a latch of count one, which the task listeners release. Kinds 14, 15 and 24
        // get null, a TypedHolder(0) and a SparseArray. Every other kind gets the shared
        // DefaultTime.source.
        switch (kind) {
            case 14:
                this.payload = null;
                break;
            case 15:
                this.payload = new TypedHolder(0);
                break;
            case 16:
                this.payload = new CountDownLatch(1);
                break;
            case 24:
                this.payload = new SparseArray();
                break;
            default:
                final TimeSource timeSource = DefaultTime.source;
                this.payload = timeSource;
        }
    }

    public TypedDelegate(View view) {
        this.kind = 20;
        // From API level 30, where WindowInsetsController exists, the view goes into an
        // InsetsControllerHolder; below that level a TypedHolder wraps it.
        if (Build.VERSION.SDK_INT >= 30) {
            final InsetsControllerHolder holder = new InsetsControllerHolder(view, 3);
            holder.view = view;
            this.payload = holder;
        } else {
            this.payload = new TypedHolder(view, 3);
        }
    }

    public TypedDelegate(WindowInsetsController windowInsetsController) {
        this.kind = 20;
        // This is the same kind 20 as the View constructor, but the holder has no view and uses
        // the given controller directly.
        final InsetsControllerHolder holder = new InsetsControllerHolder(null, 3);
        this.payload = holder;
        holder.controller = windowInsetsController;
    }

    public TypedDelegate(Context context, GestureDetector.OnGestureListener onGestureListener) {
        this.kind = 19;
        this.payload = new GestureDetector(context, onGestureListener, null);
    }

    public TypedDelegate(Object obj) {
        this.kind = 25;
        // The cast runs here, so an argument that is not an InputContentInfo fails at construction
        // rather than later in requestPermission.
        this.payload = (InputContentInfo) obj;
    }

    public TypedDelegate(ClipData clipData, int flags) {
        this.kind = 18;
        // For kind 18, buildContent, setExtras, setLinkUri and setFlags all act on this one
        // ContentInfo builder. The setters therefore need to run before buildContent for their
        // values to appear.
        this.payload = ContentInfoHelper.newBuilder(clipData, flags);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connScanResult) {
        int connectionStateListener;
        // A result whose D is 0 retries the service request with the client's scopes and returns.
        // Any other result goes to the client's failure listener, and is dropped when no listener
        // is set.
        if (connScanResult.D == 0) {
            connectionStateListener = 1;
        } else {
            connectionStateListener = 0;
        }
        final ServiceClient client = (ServiceClient) this.payload;
        if (connectionStateListener != 0) {
            client.requestService(null, client.getServiceScopes());
            return;
        }
        ConnectionFailureListener listener = client.failureListener;
        if (listener != null) {
            listener.notifyConnectionResult(connScanResult);
        }
    }

    @Override
    public ContentPayload buildContent() {
        // Each call builds a fresh ContentInfo from the builder's current state.
        final TypedHolder holder = new TypedHolder(((ContentInfo.Builder) this.payload).build());
        return new ContentPayload(holder);
    }

    @Override
    public void onResultReceived(int code, Serializable data) {
        // For codes 6, 7 and 8, data is cast to Throwable, so a non-null value of another type
        // throws before the code reaches the receiver.
        if (code == 6 || code == 7 || code == 8) {
            Throwable error = (Throwable) data;
        }
        ((ProfileInstallReceiver) this.payload).setResultCode(code);
    }

    @Override
    public boolean perform(View view) {
        boolean handled = true;
        switch (this.kind) {
            case 22:
                {
                    SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.payload;
                    // The view is moved off screen only when the behaviour's w accepts it;
                    // otherwise perform returns false.
                    boolean dismissible = behavior.w(view);
                    int rtl = 0;
                    if (dismissible) {
                        WeakHashMap cache = ViewRegistry.cache;
                        if (view.getLayoutDirection() == 1) {
                            rtl = 1;
                        }
                        int direction = behavior.F;
                        // Layout direction 1 is RTL. An F of 0 in RTL, or an F of 1 in LTR, slides
                        // the view left (a 300 px view by -300); any other combination slides it
                        // right by 300. The view is then made fully transparent.
                        view.offsetLeftAndRight(direction == 0 && rtl != 0 || direction == 1 && rtl == 0 ? -view.getWidth()
                                : view.getWidth());
                        view.setAlpha(0.0F);
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            default:
                {
                    // The target index comes from the view argument, which must be a ViewPager2.
                    // The page change, however, goes to the pager held in PagerCommands, and
                    // happens only when that pager's T is set; true is returned either way.
                    int next = ((ViewPager2) view).getCurrentItem() + 1;
                    ViewPager2 pager = (ViewPager2) ((PagerCommands) this.payload).pager;
                    if (pager.T) {
                        pager.c(next);
                    }
                    return true;
                }
        }
    }

    @Override
    public void onBillingUpdate(BillingUpdate update) {
        ((PurchaseListener) this.payload).onPurchaseUpdate(update);
    }

    @Override
    public void onResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.payload;
        Intent intent = result.D;
        // The response code is parsed from the result intent. A null intent sends null extras, and
        // nothing is sent when Y is unset. The proxy activity finishes after every result.
        int responseCode = com.google.android.gms.internal.play_billing.P_2.c(intent, "ProxyBillingActivityV2").a;
        ResultReceiver receiver = activity.Y;
        if (receiver != null) {
            receiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        if (result.C != -1 || responseCode != 0) {
            Log.isLoggable("ProxyBillingActivityV2", 5);
        }
        activity.finish();
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoHelper.applyExtras((ContentInfo.Builder) this.payload, bundle);
    }

    @Override
    public void notifyConnectionResult(ConnectionResult result) {
        ((ConnectionFailureHandler) this.payload).handleConnectionFailure(result);
    }

    /**
     * Calls the wrapped provider for the clock first, so the provider runs even when it returns
     * null and the method then throws. DEFAULT gets 30000 and 86400000, HIGHEST gets 1000 and
     * 86400000, and VERY_LOW gets 86400000 for both plus the DEVICE_IDLE flag.
     */
    @Override
    public Object get() {
        EventClock clock = (EventClock) ((ValueProvider) this.payload).get();
        HashMap map = new HashMap<>();
        Priority defaultPriority = Priority.DEFAULT;
        Set defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        Long defaultDelta = 30000L;
        Long defaultMaxDelay = 86400000L;
        map.put(defaultPriority, new PriorityConfig(defaultDelta, defaultMaxDelay, defaultFlags));
        Priority highestPriority = Priority.HIGHEST;
        Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        Long highestDelta = 1000L;
        Long highestMaxDelay = 86400000L;
        map.put(highestPriority, new PriorityConfig(highestDelta, highestMaxDelay, highestFlags));
        Priority veryLowPriority = Priority.VERY_LOW;
        if ((Set) Collections.emptySet() == null) {
            throw new NullPointerException("Null flags");
        }
        Long veryLowDelta = 86400000L;
        Long veryLowMaxDelay = 86400000L;
        SchedulerConfig$Flag[] flags = {SchedulerConfig$Flag.DEVICE_IDLE};
        Set veryLowFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags)));
        if (veryLowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        map.put(veryLowPriority, new PriorityConfig(veryLowDelta, veryLowMaxDelay, veryLowFlags));
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Each priority is a key only once, so this throws when Priority has any value beyond the
        // three entries added above.
        if (map.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();
        return new SchedulerSettings(clock, map);
    }

    /**
     * With the count of one set by the kind-16 constructor, whichever of cancel, success or
     * failure arrives first opens the latch. Later countDown calls at zero do nothing.
     */
    @Override
    public void onCanceled() {
        ((CountDownLatch) this.payload).countDown();
    }

    @Override
    public void onSuccess(Object result) {
        ((CountDownLatch) this.payload).countDown();
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoHelper.applyLinkUri((ContentInfo.Builder) this.payload, uri);
    }

    @Override
    public void clearPending() {
        PendingGate gate = (PendingGate) this.payload;
        // Writing under gate.lock lets any reader that takes the same lock see the cleared flag.
        synchronized (gate.lock) {
            gate.pending = false;
        }
    }

    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch) this.payload).countDown();
    }

    @Override
    public InsetsSnapshot onInsetsApplied(View view, InsetsSnapshot insets, PaddingState padding) {
        // The flags L0, M0 and N0 each decide whether one inset is copied: bottom into S0, left
        // into U0, right into T0.
        BottomAppBar bar = (BottomAppBar) this.payload;
        if (bar.L0) {
            bar.S0 = insets.getBottomInset();
        }
        boolean leftChanged = false;
        if (bar.M0) {
            leftChanged = bar.U0 != insets.getLeftInset();
            bar.U0 = insets.getLeftInset();
        }
        boolean rightChanged = false;
        if (bar.N0) {
            rightChanged = bar.T0 != insets.getRightInset();
            bar.T0 = insets.getRightInset();
        }
        // Only a change in the left or right inset cancels the animators C0 and B0 and then runs L
        // and K. For example, U0 at 0 with a new left inset of 24 triggers it, but a change to the
        // bottom inset alone does not. The insets are returned unchanged.
        if (leftChanged || rightChanged) {
            Animator animator = bar.C0;
            if (animator != null) {
                animator.cancel();
            }
            Animator otherAnimator = bar.B0;
            if (otherAnimator != null) {
                otherAnimator.cancel();
            }
            bar.L();
            bar.K();
        }
        return insets;
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoHelper.applyFlags((ContentInfo.Builder) this.payload, flags);
    }

    public void onSetupFinished(BillingResponse billingResult) {
        // Only response code 0 marks the helper ready; any other code leaves the flag and both
        // queues untouched.
        if (billingResult.responseCode == 0) {
            BillingHelper helper = (BillingHelper) this.payload;
            helper.ready = true;
            ArrayList inApp = helper.pendingInApp;
            // Ids queued before setup are queried once per product type, in-app first and then
            // subs. Each queue is cleared afterwards so a later call does not send it again.
            if (!inApp.isEmpty()) {
                helper.queryProductDetails("inapp", inApp);
                inApp.clear();
            }
            ArrayList subs = helper.pendingSubs;
            if (!subs.isEmpty()) {
                helper.queryProductDetails("subs", subs);
                subs.clear();
            }
            // Purchases are queried and readiness is announced only after both queues are flushed.
            helper.queryPurchases();
            helper.notifyReady();
        }
    }

    public void requestPermission() {
        ((InputContentInfo) this.payload).requestPermission();
    }

    public void logMeasurement(zzs level, String message, List args, boolean fromService, boolean internal) {
        // The switch-map index for the level picks the channel: 1 is debug, 2 is error, 3 is warn,
        // 4 is verbose, and anything else is info. For error and warn, fromService takes
        // precedence over internal.
        int index = EventSwitchMap.$SwitchMap$com$google$android$gms$internal$measurement$zzs[level.ordinal()];
        TrackerBase tracker = (AnalyticsTracker) this.payload;
        LogChannel channel;
        switch (index) {
            case 1:
                channel = tracker.getLogger().debugLog;
                break;
            case 2:
                if (fromService) {
                    channel = tracker.getLogger().errorServiceLog;
                    break;
                }
                if (!internal) {
                    channel = tracker.getLogger().errorLog;
                    break;
                }
                channel = tracker.getLogger().errorInternalLog;
                break;
            case 3:
                if (fromService) {
                    channel = tracker.getLogger().warnServiceLog;
                    break;
                }
                if (!internal) {
                    channel = tracker.getLogger().warnLog;
                    break;
                }
                channel = tracker.getLogger().warnInternalLog;
                break;
            case 4:
                channel = tracker.getLogger().verboseLog;
                break;
            default:
                channel = tracker.getLogger().infoLog;
                break;
        }
        // Arguments are chosen by count. A single argument goes before the message, two or three
        // go after it, and zero or more than three log the message alone, so four arguments are
        // all dropped.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(message);
                    return;
                }
                channel.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2));
                return;
            }
            channel.logWithTwoArgs(message, args.get(0), args.get(1));
            return;
        }
        channel.logWithArg(args.get(0), message);
    }

    public String getFirstProductId() {
        return ((ProductEntry) ((zzco) this.payload).get(0)).getProductId();
    }

    @Override
    public InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets) {
        // Kind 7 hands the insets to the CoordinatorLayout, kind 21 to the collapsing toolbar, and
        // every other kind treats payload as a SheetDialog.
        switch (this.kind) {
            case 7:
                return ((CoordinatorLayout) this.payload).setWindowInsets(insets);
            case 21:
                {
                    CollapsingToolbarLayout layout = (CollapsingToolbarLayout) this.payload;
                    WeakHashMap cache = ViewRegistry.cache;
                    InsetsSnapshot applied;
                    // Insets are kept only while the layout fits system windows. Objects.equals
                    // accepts null on either side, so a layout is requested only when the stored
                    // value actually changes.
                    if (layout.getFitsSystemWindows()) {
                        applied = insets;
                    } else {
                        applied = null;
                    }
                    if (!Objects.equals(layout.f0, applied)) {
                        layout.f0 = applied;
                        layout.requestLayout();
                    }
                    // Unlike the sheet branch, this branch returns the result of
                    // consumeSystemInsets rather than the insets it received.
                    return insets.impl.consumeSystemInsets();
                }
            default:
                {
                    SheetDialog dialog = (SheetDialog) this.payload;
                    EdgeToEdgeCallback previous = dialog.edgeCallback;
                    // The previous edge-to-edge callback leaves the behaviour's z0 list before a
                    // new one is built for these insets and attached to the window, so repeated
                    // inset passes do not pile up callbacks.
                    if (previous != null) {
                        dialog.behavior.z0.remove(previous);
                    }
                    (dialog.edgeCallback = new EdgeToEdgeCallback(dialog.contentView, insets)).attachWindow(dialog.getWindow());
                    BottomSheetBehavior behavior = dialog.behavior;
                    EdgeToEdgeCallback current = dialog.edgeCallback;
                    ArrayList callbacks = behavior.z0;
                    if (!callbacks.contains(current)) {
                        callbacks.add(current);
                    }
                    return insets;
                }
        }
    }
}
