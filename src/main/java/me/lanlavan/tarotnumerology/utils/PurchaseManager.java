/*
 * Wraps the Play Billing client: it connects the client, queries product details and owned
 * purchases for one-time ("inapp") and subscription ("subs") products, launches purchase flows and
 * logs Firebase ecommerce events. Ids requested before setup succeeds wait in inAppSkus and
 * subsSkus; onBillingSetupFinished sends and clears them once the connection reports response code
 * 0, then queries owned purchases of both types. initBillingClient must run before any method that
 * uses billingClient, which is null until then. A launch method stores pendingProductDetails,
 * which handlePurchase reads to log the purchase event and then clears. handlePurchase posts a
 * CardSelection on the EventBus, and onPurchaseUpdated receives it on the main thread to grant the
 * pro flag.
 */
package me.lanlavan.tarotnumerology.utils;

import ads.AdManagerProvider;
import app.core.BillingPurchasesListener;
import app.core.CardSelection;
import app.core.SheetButtonClickListener;
import app.core.SheetDismissListener;
import preferences.AppPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.lanlavan.tarotnumerology.App;

import resources2.IdResources;
import app.resources2.LayoutIds;
import app.resources2.StringResources;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BillingClientStateListener so that the instance itself is handed to startConnection
 * and receives the setup result.
 */
public final class PurchaseManager implements BillingClientStateListener {

    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    public static PurchaseManager instance;
    public static long lastCheckTime = 0;
    public final Context context;
    /**
     * Built with no replay and no buffer under SUSPEND: an emit suspends until every current
     * collector has taken the value, and a value emitted with no collectors is dropped.
     */
    public final MutableSharedFlow<List<ProductDetails>> purchaseChannel;
    public final SharedFlow<List<ProductDetails>> purchaseFlow;
    public final MutableSharedFlow<List<Purchase>> productDetailsChannel;
    public final SharedFlow<List<Purchase>> purchases;
    /**
     * Details keyed by product id. queryProductDetails sends nothing when every requested id is
     * already a key here, and flushProductDetailsCaches empties the map when a new client replaces
     * one that had finished setup.
     */
    public final ConcurrentHashMap<String, ProductDetails> productDetailsCache;
    /**
     * Ids requested while productDetailsQueryEnabled is false, kept without duplicates until the
     * next successful setup sends them.
     */
    public final ArrayList<String> inAppSkus;
    public final ArrayList<String> subsSkus;
    /**
     * Filled by handlePurchase and split by isAutoRenewing; entries are appended without a
     * duplicate check.
     */
    public final ArrayList<Purchase> inAppPurchases;
    public final ArrayList<Purchase> subsPurchases;
    public BillingClient billingClient;
    public FirebaseAnalytics analytics;
    /**
     * Set just before launchBillingFlow and cleared by handlePurchase after logging; while it is
     * null, a handled purchase logs no analytics event.
     */
    public ProductDetails pendingProductDetails;
    /**
     * checkSubscription and showSubscribeSheet treat null as not loaded yet.
     */
    public ProductDetails subsProductDetails;
    public String introPrice;
    public String price;
    public String planName;
    /**
     * True after a successful setup; while false, queryProductDetails queues ids instead of
     * sending them.
     */
    public boolean productDetailsQueryEnabled;
    public boolean purchaseFlowStarted;
    public boolean restored;
    /** Set once the user was sent to the store's subscriptions page, where subscriptions are cancelled. */
    public boolean subscriptionPageOpened;

    public PurchaseManager(Context context) {
        this.context = context;
        purchaseChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        purchaseFlow = FlowKt.asSharedFlow(purchaseChannel);
        productDetailsChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        purchases = FlowKt.asSharedFlow(productDetailsChannel);
        productDetailsCache = new ConcurrentHashMap();
        inAppSkus = new ArrayList();
        subsSkus = new ArrayList();
        inAppPurchases = new ArrayList();
        subsPurchases = new ArrayList();
    }

    /**
     * Static, and takes the manager explicitly. Each call builds a fresh client and replaces the
     * previous one in billingClient.
     */
    public static void initBillingClient(final PurchaseManager manager) {
        Context context = manager.context;
        // New purchases reach handlePurchase through onPurchasesRestored.
        BillingClient baseClient = BillingClient.newBuilder(context)
                .setListener(new BillingPurchasesListener(manager)::onPurchasesRestored)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        manager.billingClient = baseClient;
        // A freshly built client reports not ready until its connection is set up. The query flag
        // and cached details from an earlier connection are dropped, so no query is sent before
        // setup finishes again.
        if (!baseClient.isReady()) {
            if (manager.productDetailsQueryEnabled) {
                manager.productDetailsQueryEnabled = false;
                manager.flushProductDetailsCaches();
            }
            baseClient = manager.billingClient;
            // Because the manager is the state listener, the result arrives in
            // onBillingSetupFinished.
            baseClient.startConnection(manager);
        }
    }

    /**
     * Anything but response code 0 leaves the queries disabled and keeps the queued product ids.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            productDetailsQueryEnabled = true;
            // Each queue is cleared after it is sent, so a later successful setup does not query
            // the same ids again.
            if (!inAppSkus.isEmpty()) {
                // The flag is already true here, so this call sends the query. Its own removal
                // loop is skipped because the list equals the queue, which is why the queue is
                // cleared right after.
                queryProductDetails("inapp", inAppSkus);
                inAppSkus.clear();
            }
            if (!subsSkus.isEmpty()) {
                queryProductDetails("subs", subsSkus);
                subsSkus.clear();
            }
            // Owned purchases of both types are reloaded after each successful setup.
            queryInAppPurchases();
            querySubscriptionPurchases();
        }
    }

    /**
     * Does not reconnect, and productDetailsQueryEnabled keeps its value. A new connection starts
     * only from another initBillingClient call.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * The result passed to the callback is ignored.
     */
    public void acknowledgePurchase(String purchaseToken) {
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        BillingClient billingClient = this.billingClient;
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, result -> { });
    }

    /**
     * The response goes to onConsumeResponse on a new BillingPurchasesListener.
     */
    public void consume(String purchaseToken) {
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), new BillingPurchasesListener(this)::onConsumeResponse);
    }

    /**
     * Returns true only when the user is not pro and subscription details are loaded. For a pro
     * user it returns false at once. Without details it sends or queues a subs query for the pro
     * product id and returns false.
     */
    public boolean checkSubscription() {
        Context context = this.context;
        if (AppPreferences.isProUser(context)) {
            return false;
        }
        ProductDetails productDetails = this.subsProductDetails;
        if (productDetails == null) {
            queryProductDetails("subs", kotlin.collections.CollectionsKt.listOf("tarot_numerology_pro"));
            return false;
        }
        return true;
    }

    /**
     * Each cached entry is passed to flushProductDetailsCache before the map is emptied.
     */
    public void flushProductDetailsCaches() {
        ConcurrentHashMap<String, ProductDetails> productDetailsCache = this.productDetailsCache;
        productDetailsCache.forEach((sku, details) -> PurchaseManagerFlushCachesKt.flushProductDetailsCache(this, sku, details));
        productDetailsCache.clear();
    }

    /**
     * Searches inAppPurchases for a purchase whose products contain this id; the first match goes
     * to handlePurchase and no flow starts. With no match, it logs begin_checkout and launches the
     * billing flow.
     */
    public void launchInAppPurchase(Activity activity, ProductDetails productDetails) {
        Iterator<Purchase> purchaseIterator = inAppPurchases.iterator();

        boolean owned;
        Purchase purchase;
        do {
            if (!purchaseIterator.hasNext()) {
                BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build();
                List productDetailsParamsList = kotlin.collections.CollectionsKt.listOf(productParams);
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
                ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
                // Micros to units: 2990000 micros gives 2.99. With no one-time offer details, the
                // event carries 0.0 and USD.
                double priceValue = (double)(offerDetails != null ? offerDetails.getPriceAmountMicros() : 0L) / 1000000.0;
                ProductDetails.OneTimePurchaseOfferDetails currencyDetails = productDetails.getOneTimePurchaseOfferDetails();
                String currency = currencyDetails != null ? currencyDetails.getPriceCurrencyCode() : null;
                if (currency == null) {
                    currency = "USD";
                }

                Bundle item = new Bundle();
                String id = productDetails.getProductId();
                if (id == null) {
                    id = "unknown";
                }
                item.putString("item_id", id);
                id = productDetails.getTitle();
                if (id == null) {
                    id = "unknown";
                }
                item.putString("item_name", id);
                item.putString("item_category", "InApp");
                item.putDouble("price", priceValue);
                item.putString("currency", currency);
                Bundle ecommerce = new Bundle();
                // Nesting: params.items holds one ecommerce bundle, and its items holds the single
                // item bundle.
                ecommerce.putParcelableArray("items", (Parcelable[])(new Bundle[]{item}));
                FirebaseAnalytics analytics = this.analytics;

                Bundle params = new Bundle();
                params.putString("currency", currency);
                params.putDouble("value", priceValue);
                params.putParcelableArray("items", (Parcelable[])(new Bundle[]{ecommerce}));
                analytics.logEvent("begin_checkout", params);
                // Stored before the flow starts so that handlePurchase can log the completed
                // purchase with these details.
                pendingProductDetails = productDetails;
                BillingClient billingClient = this.billingClient;
                billingClient.launchBillingFlow(activity, flowParams);
                return;
            }

            purchase = (Purchase) purchaseIterator.next();
            // Matches on product id only; the purchase state is not checked.
            owned = purchase.getProducts().contains(productDetails.getProductId());
        } while (!owned);

        // Already owned: handle the existing purchase instead of starting a new flow
        this.handlePurchase(purchase);
    }

    /**
     * Same analytics logging and launch as launchInAppPurchase, but without the ownership check.
     * The offer token picks which subscription offer is bought.
     */
    public void launchSubscriptionPurchase(Activity activity, ProductDetails productDetails, String selectedOfferToken) {
        BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails).setOfferToken(selectedOfferToken).build();
        List productDetailsParamsList = kotlin.collections.CollectionsKt.listOf(productParams);
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
        // Price and currency come from the one-time offer details; when a product has none,
        // begin_checkout carries 0.0 and USD.
        ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
        double priceValue = (double)(offerDetails != null ? offerDetails.getPriceAmountMicros() : 0L) / 1000000.0;
        ProductDetails.OneTimePurchaseOfferDetails currencyDetails = productDetails.getOneTimePurchaseOfferDetails();
        String currency = currencyDetails != null ? currencyDetails.getPriceCurrencyCode() : null;
        if (currency == null) {
            currency = "USD";
        }

        Bundle item = new Bundle();
        String id = productDetails.getProductId();
        if (id == null) {
            id = "unknown";
        }
        item.putString("item_id", id);
        String id1 = productDetails.getTitle();
        if (id1 == null) {
            id1 = "unknown";
        }
        item.putString("item_name", id1);
        item.putString("item_category", "Subscription");
        item.putDouble("price", priceValue);
        item.putString("currency", currency);
        Bundle ecommerce = new Bundle();
        ecommerce.putParcelableArray("items", (Parcelable[])(new Bundle[]{item}));
        FirebaseAnalytics analytics = this.analytics;

        Bundle params = new Bundle();
        params.putString("currency", currency);
        params.putDouble("value", priceValue);
        params.putParcelableArray("items", (Parcelable[])(new Bundle[]{ecommerce}));
        analytics.logEvent("begin_checkout", params);
        pendingProductDetails = productDetails;
        BillingClient billingClient = this.billingClient;
        billingClient.launchBillingFlow(activity, flowParams);
        productDetails.toString();
    }

    /**
     * When the details, intro price or price are missing or empty, it calls callback with false
     * and runs checkSubscription, which may start the subs query that loads subsProductDetails.
     * Otherwise it builds and shows the pro bottom sheet, and later outcomes reach callback
     * through its button and dismiss listeners.
     */
    public void showSubscribeSheet(final Activity activity, Function1<? super Boolean, Unit> callback) {
        if (this.subsProductDetails == null || this.introPrice == null || this.introPrice.length() == 0
                || this.price == null || this.price.length() == 0) {
            String introPriceTxt = this.introPrice;
            if (introPriceTxt != null) {
                introPriceTxt.length();
            }

            String priceTxt = this.price;
            if (priceTxt != null) {
                priceTxt.length();
            }

            callback.invoke(false);
            checkSubscription();
        } else {
            BottomSheetDialog dialog = new BottomSheetDialog(activity);
            View subscribeView = LayoutInflater.from(activity).inflate(LayoutIds.bottom_sheet_pro_subscribe, null, false);
            dialog.setContentView(subscribeView);
            TextView benefitsText = (TextView) subscribeView.findViewById(IdResources.proBenefitsText);
            Object[] formatArgs = {this.planName};
            // planName fills the format argument of the benefits string.
            benefitsText.setText(context.getString(StringResources.tarot_numerology_pro_benefits, formatArgs));
            Button subscribeButton = (Button) subscribeView.findViewById(IdResources.subscribeProTNButton);
            Button continueButton = (Button) subscribeView.findViewById(IdResources.continueFreeButton);
            // 8 is View.GONE, so the continue-free button is hidden when the sheet opens.
            continueButton.setVisibility(8);
            // Button text is the pro title string, a line break, then planName and the label
            // BillingUtils.getBillingPeriodLabel returns for price.
            subscribeButton.setText(context.getString(StringResources.tarot_amp_numerology_pro) + "\n" + planName + " " + BillingUtils.getBillingPeriodLabel(context, price));
            subscribeButton.setOnClickListener(new SheetButtonClickListener(this, activity, dialog, callback));
            AdManager adManager = AdManagerProvider.getInstance(context);
            // ClickHandler mode 0 does the same; that class is not in the build yet.
            continueButton.setOnClickListener(view -> {
                adManager.requestUserConsent(activity);
                // Set before dismiss, which also fires the dismiss listener attached below.
                purchaseFlowStarted = true;
                dialog.dismiss();
                if (callback != null) {
                    callback.invoke(true);
                }
            });
            // Runs on every dismissal, including the one the continue button triggers.
            dialog.setOnDismissListener(new SheetDismissListener(this, adManager, activity, callback));
            dialog.show();
        }

    }

    /**
     * Pending purchases are passed over. For any other state it posts a CardSelection (product
     * list, token, order id or empty string, purchase time) and records the purchase by
     * isAutoRenewing. It logs a purchase event only when a launch method left
     * pendingProductDetails set.
     */
    public void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
            ArrayList items = new ArrayList(purchase.getProducts());
            items.toString();
            String token = purchase.getPurchaseToken();
            String orderId = purchase.getOrderId();
            // An empty order id becomes null here. It is sent as an empty string in the event and
            // as transaction_id, so both always get a non-null value.
            if (TextUtils.isEmpty(orderId)) {
                orderId = null;
            }

            long purchaseTime = purchase.getPurchaseTime();
            EventBus bus = EventBus.getDefault();
            bus.post(new CardSelection(items, token, orderId != null ? orderId : "", purchaseTime));
            // A subscription with auto-renew turned off has isAutoRenewing false, so it lands in
            // inAppPurchases. hasPurchase and launchInAppPurchase search that list.
            if (purchase.isAutoRenewing()) {
                subsPurchases.add(purchase);
            } else {
                inAppPurchases.add(purchase);
            }

            // Price, currency, id and title come from pendingProductDetails, not from the
            // purchase, so they describe the last launched product.
            ProductDetails purchasedDetails = pendingProductDetails;
            if (purchasedDetails != null) {
                ProductDetails.OneTimePurchaseOfferDetails pricingPhase = purchasedDetails.getOneTimePurchaseOfferDetails();
                double priceValue = (double)(pricingPhase != null ? pricingPhase.getPriceAmountMicros() : 0L) / 1000000.0;
                ProductDetails currencySource = pendingProductDetails;
                ProductDetails.OneTimePurchaseOfferDetails currencyDetails;
                String currencyCode;
                if (currencySource != null && (currencyDetails = currencySource.getOneTimePurchaseOfferDetails()) != null) {
                    currencyCode = currencyDetails.getPriceCurrencyCode();
                } else {
                    currencyCode = null;
                }

                if (currencyCode == null) {
                    currencyCode = "USD";
                }

                String productType;
                // item_category follows isAutoRenewing, not the type of the launched product.
                if (purchase.isAutoRenewing()) {
                    productType = "Subscription";
                } else {
                    productType = "InApp";
                }

                Bundle item = new Bundle();
                ProductDetails itemDetails = pendingProductDetails;
                String productId = null;
                if (itemDetails != null) {
                    productId = itemDetails.getProductId();
                }
                if (productId == null) {
                    productId = "unknown";
                }

                item.putString("item_id", productId);
                String productName = "unknown";
                itemDetails = pendingProductDetails;
                if (itemDetails != null) {
                    String name = itemDetails.getTitle();
                    if (name != null) {
                        productName = name;
                    }
                }

                item.putString("item_name", productName);
                item.putString("item_category", productType);
                item.putDouble("price", priceValue);
                item.putString("currency", currencyCode);
                Bundle ecommerce = new Bundle();
                ecommerce.putParcelableArray("items", (Parcelable[])(new Bundle[]{item}));
                FirebaseAnalytics analytics = this.analytics;

                Bundle params = new Bundle();
                params.putString("transaction_id", orderId != null ? orderId : "");
                params.putString("affiliation", "Google Store");
                params.putString("currency", currencyCode);
                params.putDouble("value", priceValue);
                params.putParcelableArray("items", (Parcelable[])(new Bundle[]{ecommerce}));
                analytics.logEvent("purchase", params);
                // Cleared so that a later purchase without a new launch is not logged with these
                // details.
                pendingProductDetails = null;
            }
        } else {
            purchase.getProducts().toString();
        }

    }

    /**
     * Sends a details query for the ids unless every one is already a cache key. Example: ids [a,
     * b] with keys {a, b, c} intersect to {a, b}; size 2 equals 2, so nothing is sent. intersect
     * returns a set, so a list with a repeated id such as [a, a] gives size 1 against 2 and is
     * still sent.
     */
    public void queryProductDetails(String productType, List skuList) {
        skuList.toString();
        Set cachedKeys = productDetailsCache.keySet();
        List cachedSkus = kotlin.collections.CollectionsKt.toList(cachedKeys);
        Iterable skus = skuList;
        if (kotlin.collections.CollectionsKt.intersect(skus, (Iterable)cachedSkus).size() == skuList.size()) {
            skuList.toString();
        } else {
            boolean queryEnabled = productDetailsQueryEnabled;
            ArrayList pendingInAppSkus = inAppSkus;
            ArrayList pendingSubsSkus = subsSkus;
            if (!queryEnabled) {
                // Billing is not ready yet: keep the SKUs for a later query
                if (productType.equals("inapp")) {
                    // Appends only ids not yet queued; ids of any type other than inapp or subs
                    // are not kept.
                    for (String sku : (Iterable<String>) skus) {
                        if (!pendingInAppSkus.contains(sku)) {
                            pendingInAppSkus.add(sku);
                        }
                    }
                } else if (productType.equals("subs")) {
                    for (String sku : (Iterable<String>) skus) {
                        if (!pendingSubsSkus.contains(sku)) {
                            pendingSubsSkus.add(sku);
                        }
                    }
                }
            } else {
                ArrayList products = new ArrayList(skuList.size());
                Iterator skuIterator = skus.iterator();

                while(skuIterator.hasNext()) {
                    String sku = (String) skuIterator.next();
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(productType).build());
                }

                products.size();
                skuList.toString();
                QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
                BillingClient billingClient = this.billingClient;
                // The response goes to a new PurchaseListener; the cache is not written here.
                billingClient.queryProductDetailsAsync(queryParams, new PurchaseListener(this));
                // Removes the sent ids from the matching queue so the next setup does not send
                // them again. The loop is skipped when skuList equals the queue, as when
                // onBillingSetupFinished passes the queue itself. Removing from an ArrayList while
                // iterating it would throw ConcurrentModificationException, so that caller clears
                // the queue instead.
                if (productType.equals("inapp")) {
                    if (!skuList.equals(pendingInAppSkus)) {
                        skuIterator = ((Iterable)skuList).iterator();

                        while(skuIterator.hasNext()) {
                            String sku = (String) skuIterator.next();
                            pendingInAppSkus.remove(sku);
                        }
                    }
                } else if (productType.equals("subs") && !skuList.equals(pendingSubsSkus)) {
                    skuIterator = ((Iterable)skuList).iterator();

                    while(skuIterator.hasNext()) {
                        String sku = (String) skuIterator.next();
                        pendingSubsSkus.remove(sku);
                    }
                }
            }
        }
    }

    /**
     * Returns true when any recorded purchase in inAppPurchases contains sku; subsPurchases is not
     * searched.
     */
    public boolean hasPurchase(String sku) {
        Iterator purchaseIterator = inAppPurchases.iterator();

        boolean found;
        do {
            if (!purchaseIterator.hasNext()) {
                return false;
            }

            Purchase purchase = (Purchase) purchaseIterator.next();
            found = purchase.getProducts().contains(sku);
        } while(!found);

        return true;
    }

    /**
     * Results go to a new PurchaseListener.
     */
    public void queryInAppPurchases() {
        QueryPurchasesParams inAppParamsBuilder = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
        BillingClient billingClient = this.billingClient;
        billingClient.queryPurchasesAsync(inAppParamsBuilder, new PurchaseListener(this));
    }

    /**
     * Results go to a BillingPurchasesListener, unlike the inapp query.
     */
    public void querySubscriptionPurchases() {
        QueryPurchasesParams subsParamsBuilder = QueryPurchasesParams.newBuilder().setProductType("subs").build();
        BillingClient billingClient = this.billingClient;
        billingClient.queryPurchasesAsync(subsParamsBuilder, new BillingPurchasesListener(this));
    }

    /**
     * Only when the items contain the pro product id does it save the pro flag, acknowledge using
     * the event's title field and show a thank-you dialog with an OK button.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onPurchaseUpdated(CardSelection event) {
        List purchasedItems = event.items;
        if (purchasedItems != null && purchasedItems.contains("tarot_numerology_pro")) {
            Context context = this.context;
            Objects.requireNonNull(context);
            // The flag is saved before the acknowledgement request is sent, so it does not depend
            // on that request's result.
            AppPreferences.setProUser(context, true);
            acknowledgePurchase(event.title);
            String title = context.getString(StringResources.thank_you);
            String message = context.getString(StringResources.pro_purchase_acknowledgement);
            // A dialog needs the activity on screen and the main thread.
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(((App) context).currentActivity);
            dialogBuilder.setTitle(title);
            dialogBuilder.setMessage(message);
            app.core.CompiledSteps.showWithPositiveButton(null, dialogBuilder, context.getString(StringResources.ok));
        }

    }
}
