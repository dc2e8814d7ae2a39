/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served and
 * not rebuilt (README, "Stand-ins"). The client answers unpaid: the connection succeeds, product
 * details come back for the ids asked, no purchase is owned, and a launched purchase ends without
 * a purchase, as when the user cancels. Results arrive on the main thread, as from Play. Only the
 * members the app calls, under their public names.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    private val main = Handler(Looper.getMainLooper())
    private var ready = false

    fun isReady() = ready

    /**
     * Setup here always reports OK and onBillingServiceDisconnected is never called; Play can
     * report setup errors such as BILLING_UNAVAILABLE and can drop the connection later.
     */
    fun startConnection(stateListener: BillingClientStateListener) {
        main.post {
            ready = true
            stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
        }
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val details = params.productList.map { ProductDetails(it.productId, it.productType) }
        main.post { listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), details) }
    }

    /**
     * params is ignored and the list is always empty; Play filters by product type and returns the
     * purchases the user owns.
     */
    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        main.post { listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), emptyList()) }
    }

    /** The flow starts, and ends without a purchase. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        main.post { listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null) }
        return BillingResult(BillingResponseCode.OK)
    }

    /**
     * Every acknowledgement fails with ITEM_NOT_OWNED, whatever token is given, and consumeAsync
     * below does the same; Play answers OK for an owned purchase.
     */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        main.post { listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.ITEM_NOT_OWNED)) }
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        main.post { listener.onConsumeResponse(BillingResult(BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken) }
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        /**
         * Only a missing listener is caught, as a NullPointerException; Play's build() throws
         * IllegalArgumentException for that and also when pending purchases were never enabled.
         */
        fun build() = BillingClient(listener!!)
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

class BillingResult(val responseCode: Int) {
    override fun toString() = "BillingResult(responseCode=$responseCode)"
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

/**
 * A product as the store lists it. The store's listing: one price per product type, and the
 * subscriptions' base plans (a subscription not listed here has one yearly base plan named as itself).
 */
class ProductDetails internal constructor(val productId: String, val productType: String) {
    val title get() = productId
    val name get() = productId
    /**
     * Prices are fixed and title and name just echo the id; Play returns the values from the store
     * listing.
     */
    val oneTimePurchaseOfferDetails =
        if (productType == "inapp") OneTimePurchaseOfferDetails("$2.99", 2_990_000, "USD") else null
    val subscriptionOfferDetails = if (productType != "subs") null else
        (BASE_PLANS[productId] ?: listOf(productId to "P1Y")).map { (basePlan, period) ->
            SubscriptionOfferDetails(basePlan, "$productId:$basePlan",
                PricingPhases(listOf(PricingPhase("$19.99", 19_990_000, "USD", period))))
        }

    class OneTimePurchaseOfferDetails(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String)
    class SubscriptionOfferDetails(val basePlanId: String, val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String, val billingPeriod: String)

    private companion object {
        /** Each subscription's base plans and billing periods: Pro's, and one for each AI readings plan the app server offers. */
        val BASE_PLANS = mapOf(
            "tarot_numerology_pro" to listOf("tarot-numerology-pro-base" to "P1Y"),
            "ai_readings_monthly" to listOf("ai_readings_monthly" to "P1M", "ai_readings_monthly_plus" to "P1M"))
    }
}

/** A purchase as Play hands it over: its JSON, read the way Play reads it. */
class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)
    val products: List<String>
        get() = json.optJSONArray("productIds")?.let { ids -> List(ids.length()) { ids.getString(it) } }
            ?: listOfNotNull(json.optString("productId").ifEmpty { null })
    val purchaseToken: String get() = json.optString("token", json.optString("purchaseToken"))
    val orderId: String? get() = json.optString("orderId").ifEmpty { null }
    val purchaseTime get() = json.optLong("purchaseTime")
    val purchaseState get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED
    val isAutoRenewing get() = json.optBoolean("autoRenewing")

    override fun equals(other: Any?) = other is Purchase && other.originalJson == originalJson
    override fun hashCode() = originalJson.hashCode()

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var productId = ""
            private var productType = ""
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            fun build() = Product(productId, productType)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var productList = listOf<Product>()
        fun setProductList(productList: List<Product>) = apply { this.productList = productList }
        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor() {
    class Builder internal constructor() {
        fun setProductType(productType: String) = this
        fun build() = QueryPurchasesParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor() {
    class ProductDetailsParams private constructor() {
        class Builder internal constructor() {
            fun setProductDetails(productDetails: ProductDetails) = this
            fun setOfferToken(offerToken: String) = this
            fun build() = ProductDetailsParams()
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        /**
         * Every setter in these flow builders ignores its argument, so the product and offer token
         * never reach launchBillingFlow; Play uses them to choose what is bought.
         */
        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>) = this
        fun build() = BillingFlowParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor() {
    class Builder internal constructor() {
        fun setPurchaseToken(purchaseToken: String) = this
        fun build() = AcknowledgePurchaseParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = ConsumeParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class PendingPurchasesParams private constructor() {
    class Builder internal constructor() {
        fun enableOneTimeProducts() = this
        fun build() = PendingPurchasesParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
