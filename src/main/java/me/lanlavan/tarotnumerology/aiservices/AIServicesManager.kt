/*
 * Wraps the app's AI reading server and Play purchases in one long-lived object. The constructor
 * builds Retrofit proxies for each endpoint group, and mutable fields hold the user's account,
 * quota and product state. Reading requests check those fields before calling the server, then
 * copy the new quotas from the reply. Server work runs in the shared IO scope in the companion,
 * and results usually return on Dispatchers.Main. Purchases need product details first:
 * registerProducts queries them, productValidationHandler stores the offers, and onPurchaseUpdated
 * reports finished purchases to the server and passes on the outcome.
 */
package me.lanlavan.tarotnumerology.aiservices

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkManager
import com.android.billingclient.api.ProductDetails
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder
import app.core.CardSelection
import app.core.DialogHelper
import app.core.TypeAdapterDispatcher
import api.ReadingService
import endpoints.AIPurchaseServiceInterface
import endpoints.AIRetroReadingServiceInterface
import endpoints.AISampleReadingServiceInterface
import endpoints.AISampleSubscriptionServiceInterface
import endpoints.AISpreadServiceInterface
import endpoints.AISubscriptionServiceInterface
import endpoints.AITermsServiceInterface
import endpoints.AITopUpServiceInterface
import endpoints.AIUserAddendumInterface
import endpoints.AIUserServiceInterface
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.lanlavan.tarotnumerology.tarot.Spread
import me.lanlavan.tarotnumerology.tarot.SpreadSchema
import me.lanlavan.tarotnumerology.utils.BillingUtils
import me.lanlavan.tarotnumerology.utils.ServerUrls
import me.lanlavan.tarotnumerology.utils.UserAccount
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import preferences.AppPreferences
import prefs.getEncryptedPreferences
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The constructor only creates the service proxies; every state field keeps its default until
 * account, product or reading replies fill it in.
 */
class AIServicesManager(context: Context) {

    /**
     * All eleven proxies share the base URL and Gson converter built in init; spreadService,
     * retroService and sampleService use a client with longer timeouts.
     */
    val readingService: ReadingService
    val userService: AIUserServiceInterface
    val subscriptionService: AISubscriptionServiceInterface
    val termsService: AITermsServiceInterface
    val spreadService: AISpreadServiceInterface
    val retroService: AIRetroReadingServiceInterface
    val sampleService: AISampleReadingServiceInterface
    val addendumService: AIUserAddendumInterface
    val purchaseService: AIPurchaseServiceInterface
    val sampleSubscriptionService: AISampleSubscriptionServiceInterface
    val topUpService: AITopUpServiceInterface

    @JvmField var analytics: FirebaseAnalytics? = null
    val context: Context

    /**
     * Purchase outcomes from onPurchaseUpdated are emitted here. With no replay or extra buffer, a
     * collector sees only results emitted while it collects, and a result emitted with no
     * collector is lost.
     */
    val purchaseUpdates = MutableSharedFlow<Result<Boolean>>()
    val purchaseUpdateFlow: SharedFlow<Result<Boolean>> = purchaseUpdates.asSharedFlow()

    /**
     * Only applyAccountResponse sets this, and only from false to true, once a non-null account
     * response arrives.
     */
    var registered: Boolean = false
    /**
     * Recomputed only when an account response carries an expiry date, as whether that date is
     * still in the future.
     */
    @JvmField var subscribed: Boolean = false
    var active: Boolean = false
    var freeReadings: Int = 0
    var retroEnabled: Boolean = false
    var subscriptionExpiry: Date? = null
    var termsAcknowledgedAt: Date? = null

    /**
     * Keyed by SKU, in insertion order; productValidationHandler also looks plans up here by their
     * base plan id.
     */
    @JvmField val productsById = LinkedHashMap<String, AISubscriptionProduct>()
    /**
     * Holds every SKU registered so far and is not cleared here, so each registerProducts query
     * asks again for all earlier SKUs as well.
     */
    val newProductIds = ArrayList<String>()
    val productIdBuffer = ArrayList<String>()
    var productId: String? = null
    var subscriptionId: String? = null
    /**
     * Set by productValidationHandler to the last top-up product whose details arrived.
     */
    var topUpSubscriptionId: String? = null
    var subscriptionOffer: ProductDetails? = null
    var topUpOffer: ProductDetails? = null

    /**
     * Both counts are overwritten from reading replies and account responses; remainingCredits
     * adds them.
     */
    var remainingReadings: Int = 0
    var remainingTopUps: Int = 0

    var defaultReadingText: String? = null
    var accountReadingText: String? = null
    var pendingCount: Int = 0
    /**
     * Holds the request id of the retro analysis in flight, or 0L when none is running.
     */
    @Volatile var retroRequestTime: Long = 0L

    var monthlyReadingDate: Calendar? = null
    var windowDays: Int = 30
    var userAddendum: String? = null

    val hasActiveSubscription: Boolean
        get() = active && registered

    /**
     * Example: a subscriber with 3 readings and 2 top-ups gets 5. With no expiry, or one in the
     * past, this starts a background refresh but still answers from the current fields, because
     * the refresh only launches a coroutine.
     */
    val remainingCredits: Int
        get() {
            if (!subscribed) return 0
            if (subscriptionExpiry == null || subscriptionExpiry!!.before(Date())) {
                refreshSubscriberDetails()
            }
            return if (subscribed) remainingReadings + remainingTopUps else 0
        }

    /** The readings left of the user's plan. */
    fun getQuotaRemaining(): Int = remainingReadings

    /** The readings the user's plan holds: the allowance of the plan the server names for the user. */
    fun getQuotaAmount(): Int = productsById[productId]?.allowance ?: 0

    /**
     * Subscribed, registered users get the server's text and everyone else the default; a missing
     * text gives an empty string.
     */
    val readingText: String
        get() {
            val text = if (registered && subscribed) accountReadingText else defaultReadingText
            return text ?: ""
        }

    /**
     * Registered users are judged only by the active flag. Others are judged by a stored flag in
     * the encrypted preferences, inverted, and need the paywall when those preferences can't be
     * opened.
     */
    val isPaywallNeeded: Boolean
        get() {
            if (registered) {
                return active
            }
            val securePreferences = context.getEncryptedPreferences()
            return if (securePreferences != null) !securePreferences.getBoolean("J1OywHYdZ0p", false) else true
        }

    init {
        this.context = context
        // Every proxy made from this Gson parses primitive boolean fields through the registered
        // adapter.
        val gson = GsonBuilder()
            .registerTypeAdapter(java.lang.Boolean.TYPE, TypeAdapterDispatcher(10))
            .create()
        // Uses the shared HTTP client from UserAccount for the short, account-level calls.
        val retrofit = Retrofit.Builder()
            .baseUrl(ServerUrls.appServer)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(UserAccount.getInstance(context).httpClient)
            .build()
        readingService = retrofit.create(ReadingService::class.java)
        userService = retrofit.create(AIUserServiceInterface::class.java)
        subscriptionService = retrofit.create(AISubscriptionServiceInterface::class.java)
        termsService = retrofit.create(AITermsServiceInterface::class.java)

        // Reading generation can take a while, so these services get a longer read timeout
        val readingClient = UserAccount.getInstance(context).httpClient.newBuilder()
            .readTimeout(120L, TimeUnit.SECONDS)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build()
        // newBuilder keeps the base URL and converter and swaps in only the longer-timeout client.
        val readingRetrofit = retrofit.newBuilder().client(readingClient).build()
        spreadService = readingRetrofit.create(AISpreadServiceInterface::class.java)
        retroService = readingRetrofit.create(AIRetroReadingServiceInterface::class.java)
        sampleService = readingRetrofit.create(AISampleReadingServiceInterface::class.java)

        addendumService = retrofit.create(AIUserAddendumInterface::class.java)
        purchaseService = retrofit.create(AIPurchaseServiceInterface::class.java)
        sampleSubscriptionService = retrofit.create(AISampleSubscriptionServiceInterface::class.java)
        topUpService = retrofit.create(AITopUpServiceInterface::class.java)
    }

    /**
     * Fire-and-forget: it returns before either call finishes, so state read straight after still
     * holds the old values.
     */
    fun refreshSubscriberDetails() {
        // Products are fetched after the account details. On any failure the state is left as it
        // was and the error is only logged.
        scope.launch {
            try {
                getSubscriberDetails()
                getSubscriptionProducts()
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    Log.e("AIServices", "Failed to get subscriber details: E->$exception")
                }
            }
        }
    }

    /**
     * Reports false at once when the plan has no offer token or the subscription's product details
     * have not arrived. True only means the billing flow was launched, not that the purchase went
     * through.
     */
    fun purchaseBralaRiaSubscription(activity: FragmentActivity, product: AISubscriptionProduct, callback: (Boolean) -> Unit) {
        if (product.selectedOfferToken == null || subscriptionOffer == null) {
            callback(false)
            return
        }

        if (termsAcknowledgedAt != null) {
            // The mutable properties are copied into locals so the null checks hold for the launch
            // call.
            val offerToken = product.selectedOfferToken
            val offer = subscriptionOffer
            if (offerToken != null && offer != null) {
                BillingUtils.getInstance(context).launchSubscriptionPurchase(activity, offer, offerToken)
                callback(true)
            }
        } else {
            // Only an accepted dialog acknowledges the terms and retries the purchase.
            DialogHelper.showTermsConditionsDialog(activity, PurchaseSubscriptionCallback(this, activity, product, callback))
        }
    }

    /**
     * Gives no feedback; when the top-up's product details have not arrived, nothing happens.
     */
    fun purchaseBralaRiaTopUp(activity: FragmentActivity) {
        if (termsAcknowledgedAt != null) {
            val offer = topUpOffer
            if (offer != null) {
                BillingUtils.getInstance(context).launchInAppPurchase(activity, offer)
            }
        } else {
            DialogHelper.showTermsConditionsDialog(activity, PurchaseTopUpCallback(this, activity))
        }
    }

    fun requestReadingForSpread(spread: Spread, callback: (Boolean, String) -> Unit) {
        val timestampId = spread.timestampId
        // Proceeds for a subscriber with either quota left (for example 0 readings but 1 top-up),
        // for an active non-subscriber, or for a spread that is already marked as requested.
        if ((subscribed && (remainingReadings > 0 || remainingTopUps > 0)) || (active && !subscribed) || spread.ai_reading_requested) {
            // An active user with no subscription is sent with this flag set to true.
            val shortcutReading = active && !subscribed

            scope.launch {
                try {
                    val response = spreadService.requestReading(API_KEY, appVersion(), UserAccount.getInstance(context).getUserId(),
                        timestampId, spread.question ?: "", spread.cards, shortcutReading, 0)
                    val result = response.body()
                    if (response.isSuccessful && result?.status == "ok") {
                        // The quotas are taken from every ok reply, even one whose finish reason
                        // gives no reading.
                        remainingReadings = result.allowance
                        remainingTopUps = result.topup
                        // Only finish reason 1 stores the reading. The spread is saved and
                        // reported on Main before receipt is acknowledged, so a failed
                        // acknowledgement doesn't lose the reading.
                        if (result.finishReason == 1) {
                            spread.bralaRia = result.reading
                            spread.bralaRiaId = result.readingID
                            withContext(Dispatchers.Main) { saveSpreadAndReport(this@AIServicesManager, spread, callback) }
                            sendAcknowledgeReadingReceived(this@AIServicesManager, timestampId)
                        } else {
                            reportFinishReason(result.finishReason, callback)
                        }
                    } else {
                        withContext(Dispatchers.Main) { reportResponseError(this@AIServicesManager, response, callback) }
                    }
                } catch (exception: IOException) {
                    withContext(Dispatchers.Main) { reportNoInternet(this@AIServicesManager, callback) }
                } catch (exception: Exception) {
                    withContext(Dispatchers.Main) { reportServiceError(this@AIServicesManager, callback) }
                }
            }
        } else {
            // Unlike the server paths, this rejection reaches the callback on the caller's thread.
            callback(false, "Subscription Expired. If this is unexpected try restarting the App.")
        }
    }

    /**
     * Asks for the analysis of one period's card counts (period 1 a lunar month, 2 a year). The
     * completion handler gets the text or an error message, always on Dispatchers.Main.
     */
    fun requestRetroTarotAnalysis(
        payload: Array<Map<String, String>>,
        periodInDays: Int,
        requestId: Int,
        callback: (String?, String?) -> Unit
    ) {
        // Rejecting a non-subscriber also clears any in-flight marker.
        if (!subscribed) {
            retroRequestTime = 0L
            callback(null, "Subscription Expired. If this is unexpected try restarting the App.")
            return
        }

        // While retroRequestTime is nonzero, the request is dropped and the callback is never
        // invoked. Otherwise it marks this request as in flight. Every exit path below resets it
        // to 0L: success, server error, IOException and any other exception.
        synchronized(this) {
            // The lock makes the check and the set one step, so of two calls only one can claim
            // the slot. A requestId of 0 leaves the marker at 0L and so blocks no later request.
            if (retroRequestTime != 0L) {
                return
            }
            retroRequestTime = requestId.toLong()
        }

        // Adapts the two-argument error reporters to this callback: the text is null and the
        // message goes second.
        val onError: (Boolean, String) -> Unit = { _, message -> callback(null, message) }
        scope.launch {
            try {
                val parameters = mutableMapOf(
                    "api_key" to API_KEY,
                    "appversion" to appVersion(),
                    "user_id" to UserAccount.getInstance(context).getUserId().toString(),
                    "request_id" to requestId.toString(),
                    "stats_period" to periodInDays.toString(),
                    "debugging" to "0"
                )
                // Merges the flattened card counts after the fixed fields; see buildTarotStats for
                // the key format.
                parameters.putAll(buildTarotStats(payload))

                val response = sampleService.request(parameters)
                val result = response.body()

                if (response.isSuccessful && result?.status == "ok") {
                    // Cleared before the callback runs, so the callback can start the next
                    // request.
                    retroRequestTime = 0L
                    if (result.finishReason == 1) {
                        withContext(Dispatchers.Main) {
                            callback(result.reading, null)
                        }
                        sendAcknowledgeReadingReceived(this@AIServicesManager, requestId.toLong())
                    } else {
                        reportFinishReason(result.finishReason, onError)
                    }
                } else {
                    retroRequestTime = 0L
                    // A rejected request may mean the subscription changed, so the account details
                    // are fetched again.
                    refreshSubscriberDetails()
                    withContext(Dispatchers.Main) { reportResponseError(this@AIServicesManager, response, onError) }
                }
            } catch (e: IOException) {
                retroRequestTime = 0L
                withContext(Dispatchers.Main) { reportNoInternet(this@AIServicesManager, onError) }
            } catch (e: Exception) {
                retroRequestTime = 0L
                withContext(Dispatchers.Main) { reportServiceError(this@AIServicesManager, onError) }
            }
        }
    }

    /** Finish reasons other than 1 deliver no reading: 2 too long, 3 filtered, 4 a function call. */
    private suspend fun reportFinishReason(finishReason: Int, onResult: (Boolean, String) -> Unit) {
        withContext(Dispatchers.Main) {
            when (finishReason) {
                2 -> reportTooLongFinish(this@AIServicesManager, onResult)
                3 -> reportFilteredFinish(this@AIServicesManager, onResult)
                4 -> reportFuncCallFinish(this@AIServicesManager, onResult)
                else -> reportUnknownFinish(this@AIServicesManager, onResult)
            }
        }
    }

    /**
     * The field updates at once; the server save runs in the background. The inner call takes the
     * manager as well and is a different function, not this one.
     */
    fun saveUserAddendum(value: String) {
        userAddendum = value
        scope.launch {
            saveUserAddendum(this@AIServicesManager, value)
        }
    }

    fun sendRatingForReading(timestampId: Int, rating: Float) {
        scope.launch {
            sendRatingForReading(this@AIServicesManager, timestampId, rating)
        }
    }

    /**
     * Loads the spread's layout and joins its significators' card ids with commas, e.g. "3,17".
     * With no layout or no significators it returns "", and a significator with no card throws.
     */
    fun getSpreadCardIds(spread: Spread): String {
        val schema = SpreadSchema.getInstance(context, spread.type)
        schema.loadSpreadLayout(0, 0)
        val ids = ArrayList<Int>()
        schema.layout?.significators?.forEach { significator ->
            ids.add(significator.card!!)
        }
        return ids.joinToString(",")
    }

    fun subscribeUserForSampleReading(callback: (Boolean, String) -> Unit) {
        scope.launch {
            subscribeForSampleReading(callback)
        }
    }

    /**
     * The time is always stored locally, but it is sent to the server only for registered users.
     */
    fun sendTermsAcknowledgement() {
        termsAcknowledgedAt = Date()
        if (registered) {
            scope.launch {
                sendTermsAcknowledgement(this@AIServicesManager)
            }
        }
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(termsAcknowledgedAt!!)
    }

    /**
     * A null response changes no field, though the work scheduling at the end still runs. Absent
     * fields keep their old values; for example freesample true gives 1 free reading, false gives
     * 0, and absent leaves the count.
     */
    fun applyAccountResponse(response: AIUserAccountResponse?) {
        if (!registered) {
            registered = response != null
        }

        active = response?.enabled ?: active
        freeReadings = response?.freesample?.let { if (it) 1 else 0 } ?: freeReadings
        retroEnabled = response?.renewing ?: retroEnabled
        userAddendum = response?.addendum ?: userAddendum
        remainingTopUps = response?.topup ?: remainingTopUps
        remainingReadings = response?.allowance ?: remainingReadings

        response?.userguide?.let { payload ->
            accountReadingText = payload
        }

        response?.uglastupdate?.let { dateText ->
            val date = SimpleDateFormat("yyyy-MM-dd").parse(dateText)
            val calendar = Calendar.getInstance()
            calendar.time = date
            monthlyReadingDate = calendar
        }

        response?.termsAccepted?.let { acceptedAt ->
            termsAcknowledgedAt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(acceptedAt)
        }

        // The subscription holds until it expires, whether or not it renews.
        response?.expires?.let { expiry ->
            subscriptionExpiry = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(expiry)
            // The expiry is compared with the device clock, so a past expiry turns subscribed off
            // even when the plan renews.
            subscribed = subscriptionExpiry!!.after(Date())
        }

        // Runs on every account response, so turning the preference off or losing the subscription
        // cancels both unique periodic works the next time the account updates.
        if (subscribed && AppPreferences.sharedPreferences.getBoolean("CardStatsRetroBralaRia", false)) {
            RetroReadingsManager.setupRetroAnalysisReadingService(context)
        } else {
            WorkManager.getInstance(context).cancelUniqueWork("MonthlyAnylsisReadingWork")
            WorkManager.getInstance(context).cancelUniqueWork("YearlyAnylsisReadingWork")
        }
    }

    /**
     * SKUs that are null or already known are skipped; every newly registered product is marked as
     * a top-up before the in-app details query.
     */
    fun registerProducts(products: List<AISubscriptionProduct>) {
        for (product in products) {
            val id = product.sku
            if (id != null && !productsById.containsKey(id)) {
                product.topup = true
                productsById[id] = product
                newProductIds.add(id)
            }
        }
        BillingUtils.getInstance(context).queryProductDetails("inapp", newProductIds)
    }

    /**
     * Example: [{"card":"5","count":"2"}, {"card":"9","count":"1"}] gives tarot_stats[0][card]=5,
     * tarot_stats[0][count]=2, tarot_stats[1][card]=9, tarot_stats[1][count]=1. An empty map still
     * uses up an index.
     */
    private fun buildTarotStats(payload: Array<Map<String, String>>): LinkedHashMap<String, String> {
        val params = LinkedHashMap<String, String>()
        var index = 0

        payload.forEach { map ->
            map.forEach { entry ->
                val keyText = entry.key
                val valueText = entry.value
                params["tarot_stats[$index][$keyText]"] = valueText
            }
            index += 1
        }

        return params
    }

    /**
     * EventBus calls this on a background thread, so the server calls here don't block the UI.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onPurchaseUpdated(event: CardSelection) {
        val ids = event.items
        // PurchaseManager posts the purchase token as the title and the order id as the subtitle.
        val purchaseToken = event.title

        // Both branches run when the purchased items hold both the subscription and the top-up id.
        val productToSubscribe = subscriptionId
        if (!productToSubscribe.isNullOrEmpty() && ids.contains(productToSubscribe)) {
            scope.launch {
                subscribeUserForProduct(purchaseToken) { success, errMsg ->
                    scope.launch {
                        // refreshSubscriberDetails only launches the refresh, so collectors receive
                        // this value before the account fields are updated.
                        if (success) refreshSubscriberDetails() else Log.e("AIServices", errMsg)
                        emitPurchaseResult(success, purchaseUpdates, errMsg)
                    }
                }
            }
        }

        val topUpId = topUpSubscriptionId
        if (topUpId != null && ids.contains(topUpId)) {
            // Not wrapped in scope.launch, because topUpSubscriptionWithProduct launches its own
            // coroutine.
            topUpSubscriptionWithProduct(topUpId, purchaseToken) { success, errMsg ->
                scope.launch {
                    if (success) refreshSubscriberDetails() else Log.e("AIServices", errMsg)
                    emitPurchaseUpdate(success, this@AIServicesManager, event, errMsg)
                }
            }
        }
    }

    /**
     * The time-zone offset is sent in minutes: UTC+5:30 is 19,800,000 ms, divided by 60,000 gives
     * 330.
     */
    private fun topUpSubscriptionWithProduct(productSku: String, purchaseToken: String, callback: (Boolean, String) -> Unit) {
        scope.launch {
            try {
                val accountResponse = readingService.submitPurchase(
                    API_KEY,
                    appVersion(),
                    productSku,
                    purchaseToken,
                    TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000,
                    0
                )
                val userAccountResponse = accountResponse.body()
                val isSuccessful = accountResponse.isSuccessful && userAccountResponse?.status == "ok"

                if (isSuccessful) {
                    // The account fields are updated on the IO thread before the callback runs, so
                    // the callback sees the new quotas.
                    applyAccountResponse(userAccountResponse)
                    withContext(Dispatchers.Main) {
                        onTopUpSuccess(callback)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        onTopUpFailure(callback, accountResponse)
                    }
                }
            } catch (exc: IOException) {
                withContext(Dispatchers.Main) {
                    onTopUpNoInternet(callback, this@AIServicesManager)
                }
            } catch (exc: Exception) {
                topUpContactFailed(callback, this@AIServicesManager)
            }
        }
    }

    /**
     * Sets the Play offers once their product details arrive: the subscription's offer and each
     * plan's offer token and billing period, and the top-up's product.
     */
    fun productValidationHandler() = FlowCollector<List<ProductDetails>> { productDetailsList ->
        for (details in productDetailsList) {
            // Each plan of the subscription is matched to a stored product by base plan id; plans
            // not in productsById are ignored.
            if (details.productId == subscriptionId) {
                subscriptionOffer = details
                details.subscriptionOfferDetails?.forEach { offer ->
                    productsById[offer.basePlanId]?.let { product ->
                        product.selectedOfferToken = offer.offerToken
                        // Takes the billing period of the offer's final pricing phase.
                        product.billingPeriod = offer.pricingPhases.pricingPhaseList.last().billingPeriod
                    }
                }
            } else if (productsById[details.productId]?.topup == true) {
                topUpSubscriptionId = details.productId
                topUpOffer = details
            }
        }
    }

    /** The app's version code, sent as its build number. */
    fun versionCode(): Int = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()

    /** The app's version name; "Unknown" when the package can't be found. */
    fun appVersion(): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
    } catch (e: PackageManager.NameNotFoundException) {
        "Unknown"
    }

    companion object {
        const val API_KEY = "YOUR_API_KEY"
        @JvmField var preferences: SharedPreferences? = null
        @JvmField var instance: AIServicesManager? = null
        /**
         * Every coroutine in this class runs in this one IO scope, which nothing here cancels.
         */
        @JvmField val scope = CoroutineScope(Dispatchers.IO)

        /**
         * Built once by AIServicesManagerFactory, which also registers it for purchase events and
         * starts its listeners. The context from the first call is kept for the life of the
         * instance, and later arguments are ignored.
         */
        fun getInstance(context: Context): AIServicesManager = AIServicesManagerFactory.getInstance(context)
    }
}
