package me.lanlavan.tarotnumerology.utils;

import app.ads.AdManagerProvider;
import app.core.BillingPurchasesListener;
import app.core.CardSelection;
import app.core.ClickHandler;
import app.core.FunctionBiConsumer;
import app.core.SheetButtonClickListener;
import app.core.SheetDismissListener;
import app.core.TypedDelegate;
import app.review.InAppReview;

import H1.p_2;
import H1.q_2;
import H1.n_2;

import kotlin.jvm.functions.Function1;

import Y5.B_2;
import Y5.u;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import b6.k_2;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.measurement.L1_2;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.flow.g_2;

import resources2.IdResources;
import app.resources2.LayoutIds;
import app.resources2.StringResources;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.work.OkClickListener;

public final class PurchaseManager {

    public static final d6.e_2 scope = u.a(B_2.b);
    public static PurchaseManager instance;
    public static long lastCheckTime = 0;
    public final Context context;
    public final g_2 purchaseChannel;
    public final b6.f_2 purchaseFlow;
    public final g_2 productDetailsChannel;
    public final b6.f_2 productDetailsFlow;
    public final ConcurrentHashMap productDetailsCache;
    public final ArrayList inAppSkus;
    public final ArrayList subsSkus;
    public final ArrayList inAppPurchases;
    public final ArrayList subsPurchases;
    public H1.c_2 billingClient;
    public FirebaseAnalytics analytics;
    public n_2 pendingProductDetails;
    public n_2 subsProductDetails;
    public String introPrice;
    public String price;
    public String planName;
    public boolean productDetailsQueryEnabled;
    public boolean initialized;
    public boolean restored;

    public PurchaseManager(Context context) {
        this.context = context;
        purchaseChannel = k_2.a(0, 7, null);
        purchaseFlow = new b6.f_2(purchaseChannel);
        productDetailsChannel = k_2.a(0, 7, null);
        productDetailsFlow = new b6.f_2(productDetailsChannel);
        productDetailsCache = new ConcurrentHashMap();
        inAppSkus = new ArrayList();
        subsSkus = new ArrayList();
        inAppPurchases = new ArrayList();
        subsPurchases = new ArrayList();
    }

    public static void initBillingClient(final PurchaseManager manager) {
        Context context = manager.context;
        H1.b_2 billingClientBuilder = new H1.b_2(context);
        billingClientBuilder.a = new C3.f_2(6);
        billingClientBuilder.b = new BillingPurchasesListener(manager);
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if ((BillingPurchasesListener) billingClientBuilder.b == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if ((C3.f_2) billingClientBuilder.a == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        C3.f_2 pendingPurchasesParams = (C3.f_2) billingClientBuilder.a;
        pendingPurchasesParams.getClass();
        H1.c_2 baseClient;
        if ((BillingPurchasesListener) billingClientBuilder.b != null) {
            C3.f_2 pendingPurchasesParams2 = (C3.f_2) billingClientBuilder.a;
            BillingPurchasesListener purchasesUpdatedListener = (BillingPurchasesListener) billingClientBuilder.b;
            if (billingClientBuilder.a()) {
                H1.B_2 billingClient = new H1.B_2(pendingPurchasesParams2, context, purchasesUpdatedListener);
                baseClient = billingClient;
            } else {
                H1.c_2 billingClientLocal = new H1.c_2(pendingPurchasesParams2, context, purchasesUpdatedListener);
                baseClient = billingClientLocal;
            }
        } else {
            C3.f_2 pendingPurchasesParams3 = (C3.f_2) billingClientBuilder.a;
            if (billingClientBuilder.a()) {
                H1.B_2 billingClient = new H1.B_2(pendingPurchasesParams3, context);
                baseClient = billingClient;
            } else {
                H1.c_2 billingClientLocal = new H1.c_2(pendingPurchasesParams3, context);
                baseClient = billingClientLocal;
            }
        }
        manager.billingClient = baseClient;
        if (!baseClient.c()) {
            if (manager.productDetailsQueryEnabled) {
                manager.productDetailsQueryEnabled = false;
                manager.flushProductDetailsCaches();
            }
            baseClient = manager.billingClient;
            baseClient.g(new TypedDelegate(manager, 0));
        }
    }

    public void acknowledgePurchase(String purchaseToken) {
        H1.a_2 acknowledgePurchaseParams = new H1.a_2(0, false);
        acknowledgePurchaseParams.D = purchaseToken;
        H1.c_2 billingClient = this.billingClient;
        billingClient.a(acknowledgePurchaseParams, new A4.a_2(2));
    }

    public boolean ensureProDetailsLoaded() {
        UserAccount userAccount = UserAccount.instance;
        Context context = this.context;
        if (InAppReview.isProUser(context)) {
            return false;
        }
        n_2 productDetails = this.subsProductDetails;
        if (productDetails == null) {
            queryProductDetails("subs", kotlin.collections.CollectionsKt.listOf("tarot_numerology_pro"));
            return false;
        }
        return true;
    }

    public void flushProductDetailsCaches() {
        ConcurrentHashMap productDetailsCache = this.productDetailsCache;
        PurchaseManager$flushProductDetailsCaches$1 action = new PurchaseManager$flushProductDetailsCaches$1(this);
        productDetailsCache.forEach(new FunctionBiConsumer(action, 0));
        productDetailsCache.clear();
    }

    public void launchPurchaseFlow(Activity activity, n_2 productDetails) {
        Iterator purchaseIterator = inAppPurchases.iterator();

        boolean owned;
        Purchase purchase;
        do {
            if (!purchaseIterator.hasNext()) {
                L1_2 productParams = new L1_2();
                productParams.C = productDetails;
                if (productDetails.a() != null) {
                    productDetails.a().getClass();
                    String offerToken = productDetails.a().d;
                    if (offerToken != null) {
                        productParams.D = offerToken;
                    }
                }
                n_2 productDetail = (n_2) productParams.C;
                if (productDetail == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                if (productDetail.h != null && (String) productParams.D == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }
                List productDetailsParamsList = kotlin.collections.CollectionsKt.listOf(new H1.d_2(productParams));
                OkClickListener flowParamsBuilder = new OkClickListener(3);
                H1.e_2 billingFlowParams = new H1.e_2(0);
                billingFlowParams.D = true;
                flowParamsBuilder.E = billingFlowParams;
                flowParamsBuilder.D = new ArrayList(productDetailsParamsList);
                H1.g_2 flowParams = flowParamsBuilder.a();
                H1.k_2 offerDetails = productDetails.a();
                double priceValue = (double)(offerDetails != null ? offerDetails.b : 0L) / 1000000.0;
                H1.k_2 currencyDetails = productDetails.a();
                String currency = currencyDetails != null ? currencyDetails.c : null;
                if (currency == null) {
                    currency = "USD";
                }

                Bundle item = new Bundle();
                String id = productDetails.c;
                if (id == null) {
                    id = "unknown";
                }
                item.putString("item_id", id);
                id = productDetails.e;
                if (id == null) {
                    id = "unknown";
                }
                item.putString("item_name", id);
                item.putString("item_category", "InApp");
                item.putDouble("price", priceValue);
                item.putString("currency", currency);
                Bundle ecommerce = new Bundle();
                ecommerce.putParcelableArray("items", (Parcelable[])(new Bundle[]{item}));
                FirebaseAnalytics analytics = this.analytics;

                Bundle params = new Bundle();
                params.putString("currency", currency);
                params.putDouble("value", priceValue);
                params.putParcelableArray("items", (Parcelable[])(new Bundle[]{ecommerce}));
                analytics.a(params, "begin_checkout");
                pendingProductDetails = productDetails;
                H1.c_2 billingClient = this.billingClient;
                billingClient.d(activity, flowParams);
                return;
            }

            purchase = (Purchase) purchaseIterator.next();
            owned = purchase.a().contains(productDetails.c);
        } while (!owned);

        // Already owned: handle the existing purchase instead of starting a new flow
        this.handlePurchase(purchase);
    }

    public void launchSubscriptionFlow(Activity activity, n_2 productDetails, String selectedOfferToken) {
        L1_2 productParams = new L1_2();
        productParams.C = productDetails;
        if (productDetails.a() != null) {
            productDetails.a().getClass();
            String offerToken = productDetails.a().d;
            if (offerToken != null) {
                productParams.D = offerToken;
            }
        }
        if (TextUtils.isEmpty(selectedOfferToken)) {
            throw new IllegalArgumentException("offerToken can not be empty");
        }
        productParams.D = selectedOfferToken;
        if ((n_2) productParams.C == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        List productDetailsParamsList = kotlin.collections.CollectionsKt.listOf(new H1.d_2(productParams));
        OkClickListener flowParamsBuilder = new OkClickListener(3);
        H1.e_2 billingFlowParams = new H1.e_2(0);
        billingFlowParams.D = true;
        flowParamsBuilder.E = billingFlowParams;
        flowParamsBuilder.D = new ArrayList(productDetailsParamsList);
        H1.g_2 flowParams = flowParamsBuilder.a();
        H1.k_2 offerDetails = productDetails.a();
        double priceValue = (double)(offerDetails != null ? offerDetails.b : 0L) / 1000000.0;
        H1.k_2 currencyDetails = productDetails.a();
        String currency = currencyDetails != null ? currencyDetails.c : null;
        if (currency == null) {
            currency = "USD";
        }

        Bundle item = new Bundle();
        String id = productDetails.c;
        if (id == null) {
            id = "unknown";
        }
        item.putString("item_id", id);
        String id1 = productDetails.e;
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
        analytics.a(params, "begin_checkout");
        pendingProductDetails = productDetails;
        H1.c_2 billingClient = this.billingClient;
        billingClient.d(activity, flowParams);
        productDetails.toString();
    }

    public void showProSubscribeSheet(final Activity activity, Function1 callback) {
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
            ensureProDetailsLoaded();
        } else {
            e3.e_2 dialog = new e3.e_2(activity);
            View subscribeView = LayoutInflater.from(activity).inflate(LayoutIds.bottom_sheet_pro_subscribe, null, false);
            dialog.setContentView(subscribeView);
            TextView benefitsText = (TextView) subscribeView.findViewById(IdResources.proBenefitsText);
            Object[] formatArgs = {this.planName};
            benefitsText.setText(context.getString(StringResources.tarot_numerology_pro_benefits, formatArgs));
            Button subscribeButton = (Button) subscribeView.findViewById(IdResources.subscribeProTNButton);
            Button continueButton = (Button) subscribeView.findViewById(IdResources.continueFreeButton);
            continueButton.setVisibility(8);
            subscribeButton.setText(context.getString(StringResources.tarot_amp_numerology_pro) + "\n" + planName + " " + BillingUtils.getBillingPeriodLabel(context, price));
            subscribeButton.setOnClickListener(new SheetButtonClickListener(this, activity, dialog, callback));
            AdManager adManagerInstance = AdManager.instance;
            AdManager adManager = AdManagerProvider.getInstance(context);
            continueButton.setOnClickListener(new ClickHandler(adManager, activity, this, dialog, callback, 0));
            dialog.setOnDismissListener(new SheetDismissListener(this, adManager, activity, callback));
            dialog.show();
        }

    }

    public void handlePurchase(Purchase purchase) {
        JSONObject json = purchase.c;
        if (json.optInt("purchaseState", 1) != 4) {
            ArrayList items = purchase.a();
            items.toString();
            String token = json.optString("token", json.optString("purchaseToken"));
            String orderId = json.optString("orderId");
            if (TextUtils.isEmpty(orderId)) {
                orderId = null;
            }

            long purchaseTime = json.optLong("purchaseTime");
            b7.d_2 bus = b7.d_2.b();
            bus.f(new CardSelection(items, token, orderId != null ? orderId : "", purchaseTime));
            if (json.optBoolean("autoRenewing")) {
                subsPurchases.add(purchase);
            } else {
                inAppPurchases.add(purchase);
            }

            n_2 purchasedDetails = pendingProductDetails;
            if (purchasedDetails != null) {
                H1.k_2 pricingPhase = purchasedDetails.a();
                double priceValue = (double)(pricingPhase != null ? pricingPhase.b : 0L) / 1000000.0;
                n_2 currencySource = pendingProductDetails;
                H1.k_2 currencyDetails;
                String currencyCode;
                if (currencySource != null && (currencyDetails = currencySource.a()) != null) {
                    currencyCode = currencyDetails.c;
                } else {
                    currencyCode = null;
                }

                if (currencyCode == null) {
                    currencyCode = "USD";
                }

                String productType;
                if (json.optBoolean("autoRenewing")) {
                    productType = "Subscription";
                } else {
                    productType = "InApp";
                }

                Bundle item = new Bundle();
                n_2 itemDetails = pendingProductDetails;
                String productId = null;
                if (itemDetails != null) {
                    productId = itemDetails.c;
                }
                if (productId == null) {
                    productId = "unknown";
                }

                item.putString("item_id", productId);
                String productName = "unknown";
                itemDetails = pendingProductDetails;
                if (itemDetails != null) {
                    String name = itemDetails.e;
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
                analytics.a(params, "purchase");
                pendingProductDetails = null;
            }
        } else {
            json.optInt("purchaseState", 1);
            purchase.a().toString();
        }

    }

    public void queryProductDetails(String productType, List skuList) {
        skuList.toString();
        Set cachedKeys = ((AbstractMap)productDetailsCache).keySet();
        List cachedSkus = B5.h_2.A0(cachedKeys);
        Iterable skus = skuList;
        if (B5.h_2.k0(skus, (Iterable)cachedSkus).size() == skuList.size()) {
            skuList.toString();
        } else {
            boolean queryEnabled = productDetailsQueryEnabled;
            ArrayList pendingInAppSkus = inAppSkus;
            ArrayList pendingSubsSkus = subsSkus;
            if (!queryEnabled) {
                // Billing is not ready yet: keep the SKUs for a later query
                if (productType.equals("inapp")) {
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
                ArrayList products = new ArrayList(B5.j_2.Y(skus, 10));
                Iterator skuIterator = skus.iterator();

                while(skuIterator.hasNext()) {
                    String sku = (String) skuIterator.next();
                    p_2 item = new p_2();
                    item.a = sku;
                    item.b = productType;
                    if ("first_party".equals(productType)) {
                        throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
                    }

                    if (item.a == null) {
                        throw new IllegalArgumentException("Product id must be provided.");
                    }

                    if (item.b == null) {
                        throw new IllegalArgumentException("Product type must be provided.");
                    }

                    products.add(new q_2(item));
                }

                products.size();
                skuList.toString();
                T4.c_2 queryParamsBuilder = new T4.c_2(8, false);
                if (products.isEmpty()) {
                    throw new IllegalArgumentException("Product list cannot be empty.");
                } else {
                    HashSet types = new HashSet();
                    Iterator productIterator = products.iterator();

                    while(productIterator.hasNext()) {
                        q_2 product = (q_2) productIterator.next();
                        if (!"play_pass_subs".equals(product.b)) {
                            types.add(product.b);
                        }
                    }

                    if (types.size() > 1) {
                        throw new IllegalArgumentException("All products should be of the same product type.");
                    } else {
                        if ((queryParamsBuilder.D = zzco.v(products)) == null) {
                            throw new IllegalArgumentException("Product list must be set to a non empty list.");
                        } else {
                            TypedDelegate queryParams = new TypedDelegate(queryParamsBuilder);
                            H1.c_2 billingClient = this.billingClient;
                            billingClient.e(queryParams, new PurchaseListener(this));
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
            }
        }
    }

    public boolean hasInAppPurchase(String sku) {
        Iterator purchaseIterator = inAppPurchases.iterator();

        boolean found;
        do {
            if (!purchaseIterator.hasNext()) {
                return false;
            }

            Purchase purchase = (Purchase) purchaseIterator.next();
            found = purchase.a().contains(sku);
        } while(!found);

        return true;
    }

    public void queryInAppPurchases() {
        H1.j_2 inAppParams = new H1.j_2(1);
        inAppParams.D = "inapp";
        H1.a_2 inAppParamsBuilder = new H1.a_2(inAppParams);
        H1.c_2 billingClient = this.billingClient;
        billingClient.f(inAppParamsBuilder, new PurchaseListener(this));
    }

    public void querySubscriptionPurchases() {
        H1.j_2 subsParams = new H1.j_2(1);
        subsParams.D = "subs";
        H1.a_2 subsParamsBuilder = new H1.a_2(subsParams);
        H1.c_2 billingClient = this.billingClient;
        billingClient.f(subsParamsBuilder, new BillingPurchasesListener(this));
    }

    @b7.j_2(
            threadMode = ThreadMode.BACKGROUND
    )
    public void onPurchaseUpdated(CardSelection event) {
        List purchasedItems = event.items;
        if (purchasedItems != null && purchasedItems.contains("tarot_numerology_pro")) {
            UserAccount userAccount = UserAccount.instance;
            Context context = this.context;
            Objects.requireNonNull(context);
            InAppReview.setProUser(context, true);
            acknowledgePurchase(event.title);
            String title = context.getString(StringResources.thank_you);
            String message = context.getString(StringResources.pro_purchase_acknowledgement);
            H1.y_2 dialogBuilder = new H1.y_2(context);
            ((k.h_2)dialogBuilder.D).d = title;
            ((k.h_2)dialogBuilder.D).f = message;
            com.google.android.material.datepicker.f_2.o(null, dialogBuilder, context.getString(StringResources.ok));
        }

    }
}
