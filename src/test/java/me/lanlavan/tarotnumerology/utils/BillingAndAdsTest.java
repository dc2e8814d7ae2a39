/*
 * Robolectric tests that run PurchaseManager and AdManager as the App's activity callbacks create
 * them, with the billing client from stubs answering every request through posts to the main
 * looper. Before each test the static singletons and the last check time are cleared and a themed
 * FragmentActivity is set up; after it the PurchaseManager is taken off the default EventBus,
 * which lives for the whole JVM. Posted work runs only when idle() drains the main looper, so each
 * call that posts is followed by idle(), and await() also sleeps for work finished off the main
 * thread.
 */
package me.lanlavan.tarotnumerology.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import ads.AdManagerProvider;
import app.core.CardSelection;
import kotlin.Unit;
import me.lanlavan.tarotnumerology.App;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import preferences.AppPreferences;
import resources2.IdResources;

/** Billing and adverts on the Play stand-ins, as the app starts and resumes them. */
@RunWith(RobolectricTestRunner.class)
public class BillingAndAdsTest {
    private App app;
    private FragmentActivity activity;

    @Before
    public void startActivity() {
        // The managers sit in static fields that outlive a test in the same JVM; clearing them and
        // the check time makes this test's lifecycle build new ones instead of reusing an earlier
        // test's cache and hour window.
        PurchaseManager.instance = null;
        PurchaseManager.lastCheckTime = 0;
        AdManager.instance = null;
        app = (App) RuntimeEnvironment.getApplication();
        // App's lifecycle callbacks start billing (resumed) and the ad manager (started).
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // Material widgets throw on inflation unless the theme descends from
        // Theme.MaterialComponents, and the theme has to be applied before setup() runs onCreate.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        activity = controller.setup().get();
        // The billing client's startConnection only posts its OK result, so without this idle
        // billingClient.isReady() would still be false when a test begins.
        idle();
    }

    @After
    public void stopBilling() {
        // A registered instance left on the default bus would keep receiving events in later
        // tests; the checks skip the case where there is nothing to remove.
        if (PurchaseManager.instance != null && EventBus.getDefault().isRegistered(PurchaseManager.instance)) {
            EventBus.getDefault().unregister(PurchaseManager.instance);
        }
    }

    @Test
    public void resumeRefreshesBillingThroughPurchaseManager() {
        PurchaseManager purchaseManager = PurchaseManager.instance;
        assertTrue(purchaseManager.billingClient.isReady());
        // The billing client makes one ProductDetails per id asked but posts the answer, so the
        // cache fills only once idle() runs it.
        purchaseManager.queryProductDetails("inapp", Collections.singletonList("deck_7"));
        idle();
        assertNotNull(purchaseManager.productDetailsCache.get("deck_7"));

        // Within the hour a resume leaves the cached details alone.
        app.onActivityResumed(activity);
        assertNotNull(purchaseManager.productDetailsCache.get("deck_7"));

        // After it, the resume drops them and queries them again.
        PurchaseManager.lastCheckTime = System.currentTimeMillis() - 2 * 3600000L;
        app.onActivityResumed(activity);
        // The cache and SKU list are emptied inside onActivityResumed itself, before the
        // re-query's posted answer runs, which is why these checks come before idle().
        assertNull(purchaseManager.productDetailsCache.get("deck_7"));
        assertTrue(purchaseManager.inAppSkus.isEmpty());
        idle();
        // idle() delivers the re-query, so the id is cached again.
        assertEquals("deck_7", purchaseManager.productDetailsCache.get("deck_7").getProductId());
        assertTrue(System.currentTimeMillis() - PurchaseManager.lastCheckTime < 3600000L);
    }

    @Test
    public void unpaidUserStaysOutOfProAndIsOfferedTheSheet() {
        // A Pro flag left from before is cleared by the subscriptions billing finds.
        AppPreferences.setProUser(app, true);
        PurchaseManager purchaseManager = PurchaseManager.instance;
        // The billing client answers with no owned purchases; once idle() delivers that, the stale
        // flag has to be off.
        purchaseManager.querySubscriptionPurchases();
        idle();
        assertFalse(AppPreferences.isProUser(app));

        // The Pro offer needs the subscription's details first.
        assertFalse(purchaseManager.checkSubscription());
        // checkSubscription stays false until introPrice is set, which happens off the main
        // thread, so this polls instead of a single idle().
        await(() -> purchaseManager.introPrice != null);
        assertTrue(purchaseManager.checkSubscription());

        // The callback is a Kotlin function returning Unit, so the Java lambda has to return
        // Unit.INSTANCE.
        List<Boolean> results = new ArrayList<>();
        purchaseManager.showSubscribeSheet(activity, started -> {
            results.add(started);
            return Unit.INSTANCE;
        });
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        TextView benefits = sheet.findViewById(IdResources.proBenefitsText);
        assertTrue(benefits.getText().length() > 0);
        Button subscribe = sheet.findViewById(IdResources.subscribeProTNButton);
        // The billing client prices every subscription base plan at $19.99 and gives this product
        // a P1Y period, which the button is expected to show as Yearly.
        assertTrue(subscribe.getText().toString().contains("$19.99 Yearly"));

        // launchBillingFlow returns OK at once and posts USER_CANCELED with no purchases; idle()
        // delivers that cancel.
        subscribe.performClick();
        idle();
        assertFalse(sheet.isShowing());
        // True means the flow was started, not that anything was bought.
        assertEquals(Boolean.TRUE, results.get(0));
        // The purchase ended without a purchase: still not Pro.
        assertNull(purchaseManager.pendingProductDetails);
        assertTrue(purchaseManager.subsPurchases.isEmpty());
        assertFalse(AppPreferences.isProUser(app));
        // Adverts stay on.
        assertTrue(AdManagerProvider.getInstance(app).canShowAds());
    }

    @Test
    public void paidPurchaseReachesHandlePurchaseAndTurnsProOn() throws Exception {
        PurchaseManager purchaseManager = PurchaseManager.instance;
        PurchaseEvents events = new PurchaseEvents();
        // Captures the CardSelection posted when the purchase is handled; unregistered in finally
        // so a failed check doesn't leave it on the bus.
        EventBus.getDefault().register(events);
        try {
            // Test code only: Play hands over a completed Pro purchase.
            Purchase purchase = new Purchase("{\"orderId\":\"GPA.1234\",\"productId\":\"tarot_numerology_pro\","
                    + "\"purchaseToken\":\"token-1\",\"purchaseTime\":1700000000000,\"purchaseState\":0,"
                    + "\"autoRenewing\":true}", "");
            // Calls the listener the client was built with, as Play would; code 0 is OK, and
            // purchaseState 0 reads as PURCHASED since only 4 counts as pending.
            playListener(purchaseManager.billingClient).onPurchasesUpdated(new BillingResult(0), Collections.singletonList(purchase));
            idle();

            assertTrue(AppPreferences.isProUser(app));
            assertTrue(purchaseManager.subsPurchases.contains(purchase));
            // The event carries the purchase token as title and the order id as subtitle.
            assertEquals("token-1", events.received.title);
            assertEquals("GPA.1234", events.received.subtitle);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(AdManagerProvider.getInstance(app).canShowAds());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void interstitialShowsOnItsCount() {
        AdManager adManager = AdManagerProvider.getInstance(app);
        // Consent is asked and an interstitial loaded; idle() runs the posted steps so the advert
        // is present before counting.
        adManager.requestUserConsent(activity);
        idle();
        assertNotNull(adManager.interstitialAd);

        // Ten calls only count up: the counter reaches 10 and the same advert stays loaded.
        for (int i = 0; i < 10; i++) {
            adManager.showInterstitialAdvert(activity);
        }
        idle();
        assertEquals(10, adManager.interstitialCounter);
        assertNotNull(adManager.interstitialAd);

        // The eleventh call, with the counter already at 10, is the one that shows the advert.
        adManager.showInterstitialAdvert(activity);
        idle();
        // Shown and closed: the counter starts again and the closed advert is dropped.
        assertEquals(0, adManager.interstitialCounter);
        assertNull(adManager.interstitialAd);
    }

    public static class PurchaseEvents {
        CardSelection received;

        @Subscribe
        public void onEvent(CardSelection event) {
            received = event;
        }
    }

    /**
     * Reads the private field listener that the stubs' BillingClient declares for its constructor
     * argument; a client class without that field throws NoSuchFieldException.
     */
    private static PurchasesUpdatedListener playListener(BillingClient client) throws Exception {
        Field listener = BillingClient.class.getDeclaredField("listener");
        listener.setAccessible(true);
        return (PurchasesUpdatedListener) listener.get(client);
    }

    /**
     * In Robolectric's paused looper mode posted tasks wait until the looper is idled; this runs
     * every task due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work that billing's collectors do off the main thread. */
    private static void await(BooleanSupplier done) {
        // Up to 100 rounds of 50 ms, about five seconds, idling each round so posts made by the
        // background work run.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        // Fails the test if the condition still doesn't hold after the last round.
        assertTrue(done.getAsBoolean());
    }
}
