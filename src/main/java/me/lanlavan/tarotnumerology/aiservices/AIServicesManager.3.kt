package me.lanlavan.tarotnumerology.aiservices

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkManager
import billing.StringResources
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder
import app.core.CardSelection
import app.core.DialogHelper
import app.core.TypeAdapterDispatcher
import endpoints.AIPurchaseServiceInterface
import endpoints.AIReadingsServiceInterface
import endpoints.AIRetroReadingServiceInterface
import endpoints.AISampleReadingServiceInterface
import endpoints.AISampleSubscriptionServiceInterface
import endpoints.AISpreadServiceInterface
import endpoints.AISubscriptionServiceInterface
import endpoints.AITermsServiceInterface
import endpoints.AITopUpServiceInterface
import endpoints.AIUserAddendumInterface
import endpoints.AIUserServiceInterface
import Y5.B_2
import Y5.u
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.lanlavan.tarotnumerology.tarot.Spread
import me.lanlavan.tarotnumerology.tarot.SpreadSchema
import me.lanlavan.tarotnumerology.utils.AppSettings
import me.lanlavan.tarotnumerology.utils.BillingUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import preferences.AppPreferences

class AIServicesManager(context: Context) {

    val readingService: AIReadingsServiceInterface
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

    var analytics: FirebaseAnalytics? = null
    val context: Context

    /**
     * With no replay or buffer, emit waits for every current collector, and a value emitted while
     * nothing collects is lost.
     */
    val purchaseUpdates = MutableSharedFlow<Boolean>()
    val purchaseUpdateFlow: SharedFlow<Boolean> = purchaseUpdates.asSharedFlow()

    var registered: Boolean = false
    var subscribed: Boolean = false
    var active: Boolean = false
    var freeReadings: Int = 0
    var retroEnabled: Boolean = false
    var subscriptionExpiry: Date? = null
    var termsAcknowledgedAt: Date? = null

    val productsById = LinkedHashMap<String, AISubscriptionProduct>()
    val newProductIds = ArrayList<String>()
    val productIdBuffer = ArrayList<String>()
    var productId: String? = null
    var subscriptionId: String? = null
    var topUpSubscriptionId: String? = null
    var subscriptionOffer: StringResources? = null
    var topUpOffer: StringResources? = null

    var remainingReadings: Int = 0
    var remainingTopUps: Int = 0

    var defaultReadingText: String? = null
    var accountReadingText: String? = null
    var pendingCount: Int = 0
    var retroRequestTime: Long = 0L

    var monthlyReadingDate: Calendar? = null
    var windowDays: Int = 30
    var userAddendum: String? = null

    val hasActiveSubscription: Boolean
        get() = active && registered

    val remainingCredits: Int
        get() {
            if (!subscribed) return 0
            if (subscriptionExpiry == null || subscriptionExpiry!!.before(Date())) {
                // This refresh runs in its own coroutine, so the value returned below still comes
                // from the current fields. Updated counts only show up on a later read.
                getSubscriberDetails()
            }
            return if (subscribed) remainingReadings + remainingTopUps else 0
        }

    val readingText: String
        get() {
            // Account text is used only when the user is both registered and subscribed. A missing
            // text becomes "".
            val text = if (registered && subscribed) accountReadingText else defaultReadingText
            return text ?: ""
        }

    /**
     * Registered users get the active flag from the account. Everyone else reads a flag from
     * encrypted preferences, and if those preferences can't be opened the result is true.
     */
    val isPaywallNeeded: Boolean
        get() {
            if (registered) {
                return active
            }
            val securePreferences = AppSettings.getEncryptedPreferences(context)
            return if (securePreferences != null) !securePreferences.getBoolean("J1OywHYdZ0p", false) else true
        }

    init {
        this.context = context
        // One Gson with a custom adapter for primitive boolean is shared by every service, so
        // boolean fields are parsed the same way in all responses.
        val gson = GsonBuilder()
            .registerTypeAdapter(java.lang.Boolean.TYPE, TypeAdapterDispatcher(10))
            .create()
        readingService = com.google.android.material.datepicker.f_2.m().apply {
            a(e7.a_2.c(gson))
            h(AppSettings.getInstance(context).okHttpClient)
        }.g().b(AIReadingsServiceInterface::class.java) as AIReadingsServiceInterface
        userService = com.google.android.material.datepicker.f_2.m().apply {
            a(e7.a_2.c(gson))
            h(AppSettings.getInstance(context).okHttpClient)
        }.g().b(AIUserServiceInterface::class.java) as AIUserServiceInterface
        subscriptionService = com.google.android.material.datepicker.f_2.m().apply {
            a(e7.a_2.c(gson))
            h(AppSettings.getInstance(context).okHttpClient)
        }.g().b(AISubscriptionServiceInterface::class.java) as AISubscriptionServiceInterface
        termsService = com.google.android.material.datepicker.f_2.m().apply {
            a(e7.a_2.c(gson))
            h(AppSettings.getInstance(context).okHttpClient)
        }.g().b(AITermsServiceInterface::class.java) as AITermsServiceInterface

        // Reading generation can take a while, so these services get a longer read timeout
        val readingClient = AppSettings.getInstance(context).okHttpClient.newBuilder()
            .readTimeout(120L, TimeUnit.SECONDS)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build()
        spreadService = com.google.android.material.datepicker.f_2.m().apply {
            a(e7.a_2.c(gson))
            C = readingClient
        }.g().b(AISpreadServiceInterface::class.java) as AISpreadServiceInterface
        retroService = com.google.android.material.datepicker.f_2.m().apply {
            a(e7.a_2.c(gson))
            C = readingClient
        }.g().b(AIRetroReadingServiceInterface::class.java) as AIRetroReadingServiceInterface

        sampleService = com.google.android.material.datepicker.f_2.m().apply {
            a(e7.a_2.c(gson))
            h(AppSettings.getInstance(context).okHttpClient)
        }.g().b(AISampleReadingServiceInterface::class.java) as AISampleReadingServiceInterface
        addendumService = com.google.android.material.datepicker.f_2.m().apply {
            a(e7.a_2.c(gson))
            h(AppSettings.getInstance(context).okHttpClient)
        }.g().b(AIUserAddendumInterface::class.java) as AIUserAddendumInterface
        purchaseService = v1.n_2(10).apply {
            d()
            a(e7.a_2.c(gson))
            h(AppSettings.getInstance(context).okHttpClient)
        }.g().b(AIPurchaseServiceInterface::class.java) as AIPurchaseServiceInterface
        sampleSubscriptionService = com.google.android.material.datepicker.f_2.m().apply {
            a(e7.a_2.c(gson))
            h(AppSettings.getInstance(context).okHttpClient)
        }.g().b(AISampleSubscriptionServiceInterface::class.java) as AISampleSubscriptionServiceInterface
        topUpService = com.google.android.material.datepicker.f_2.m().apply {
            a(e7.a_2.c(gson))
            h(AppSettings.getInstance(context).okHttpClient)
        }.g().b(AITopUpServiceInterface::class.java) as AITopUpServiceInterface
    }

    fun getSubscriberDetails() {
        // Products are fetched only after the account details succeed. On any failure the state is
        // left as it was and the error is only logged.
        scope.launch {
            try {
                val response = subscriptionService.getSubscriberDetails()
                applyAccountResponse(response)
                registerProducts(subscriptionService.getProducts())
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    Log.e("AIServices", "Failed to get subscriber details: E->$exception")
                }
            }
        }
    }

    fun purchaseBralaRiaSubscription(activity: FragmentActivity, product: AISubscriptionProduct, callback: (Boolean) -> Unit) {
        if (product.offerToken == null || subscriptionOffer == null) {
            callback(false)
        }

        if (termsAcknowledgedAt != null) {
            val offerToken = product.offerToken
            val offer = subscriptionOffer
            if (offerToken != null && offer != null) {
                BillingUtils.getInstance(context).launchSubscriptionPurchase(activity, offer, offerToken)
                // True here only means the billing flow was launched. The purchase result arrives
                // later through onPurchaseUpdated and purchaseUpdateFlow.
                callback(true)
            }
        } else {
            DialogHelper.showTermsConditionsDialog(activity) {
                // This must run before the retry. It sets termsAcknowledgedAt, so the recursive
                // call takes the purchase branch instead of showing the dialog again.
                sendTermsAcknowledgement()
                purchaseBralaRiaSubscription(activity, product, callback)
            }
        }
    }

    fun purchaseBralaRiaTopUp(activity: FragmentActivity) {
        if (termsAcknowledgedAt != null) {
            val offer = topUpOffer
            if (offer != null) {
                BillingUtils.getInstance(context).launchPurchase(activity, offer)
            }
        } else {
            DialogHelper.showTermsConditionsDialog(activity) {
                // Same ordering as the subscription path: acknowledge first so the retry launches
                // the purchase.
                sendTermsAcknowledgement()
                purchaseBralaRiaTopUp(activity)
            }
        }
    }

    fun requestReadingForSpread(spread: Spread, callback: (Boolean, String?) -> Unit) {
        val timestampId = spread.timestampId
        // A spread that already has ai_reading_requested set passes even with no credits left.
        // shortcutReading is true only for active users who are not subscribed.
        if ((subscribed && (remainingReadings > 0 || remainingTopUps > 0)) || (active && !subscribed) || spread.ai_reading_requested) {
            val shortcutReading = active && !subscribed

            scope.launch {
                try {
                    val response = spreadService.requestReading(timestampId, shortcutReading)
                    callback(response.success, response.message)
                } catch (exception: Exception) {
                    callback(false, exception.message)
                }
            }
        } else {
            callback(false, "Subscription Expired. If this is unexpected try restarting the App.")
        }
    }

    fun requestRetroTarotAnalysisReading(
        payload: Array<Map<String, String>>,
        deckSize: Int,
        enabledDecks: Long,
        callback: (Boolean?, String) -> Unit
    ) {
        if (!subscribed) {
            retroRequestTime = 0L
            callback(null, "Subscription Expired. If this is unexpected try restarting the App.")
            return
        }

        // While retroRequestTime is nonzero, the request is dropped and the callback is never
        // invoked.
        if (retroRequestTime != 0L) {
            return
        }

        scope.launch {
            try {
                val response = retroService.requestRetroReading(
                    buildTarotStats(payload),
                    deckSize,
                    enabledDecks
                )

                callback(response.success, response.message ?: "")
                // Resetting after the callback, on both paths, lets the next request through.
                retroRequestTime = 0L
            } catch (exception: Exception) {
                callback(false, exception.message ?: "")
                retroRequestTime = 0L
            }
        }
    }

    fun saveUserAddendum(value: String) {
        // The local value is set before the server call and is kept whatever that call does.
        userAddendum = value
        scope.launch {
            addendumService.saveAddendum(value)
        }
    }

    fun sendRatingForReading(timestampId: Int, rating: Float) {
        scope.launch {
            readingService.sendRating(timestampId, rating)
        }
    }

    /**
     * Returns the significator card ids joined by commas, e.g. "4,12,19". A missing layout gives
     * "", and a significator without a card throws.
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
            try {
                val response = sampleService.subscribeForSampleReading()
                callback(response.success, response.message ?: "")
            } catch (exception: Exception) {
                callback(false, exception.message ?: "")
            }
        }
    }

    fun sendTermsAcknowledgement() {
        // The local timestamp is always set, but the server is told only for registered users.
        termsAcknowledgedAt = Date()
        if (registered) {
            scope.launch {
                termsService.acknowledgeTerms()
            }
        }
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(termsAcknowledgedAt!!)
    }

    /**
     * A null response leaves every field unchanged, and registered stays false. Otherwise
     * registered only ever moves from false to true. Each absent field keeps its previous value.
     */
    private fun applyAccountResponse(response: AIUserAccountResponse?) {
        subscribed = response?.isSubscribed ?: subscribed
        if (!registered) {
            registered = response != null
        }

        active = response?.isActive ?: active
        freeReadings = response?.freeReadings ?: freeReadings
        retroEnabled = response?.isRetroEnabled ?: retroEnabled
        userAddendum = response?.userAddendum ?: userAddendum
        remainingTopUps = response?.remainingTopUps ?: remainingTopUps
        remainingReadings = response?.remainingReadings ?: remainingReadings

        response?.readingText?.let { payload ->
            accountReadingText = payload
        }

        response?.monthlyReadingDate?.let { dateText ->
            val date = SimpleDateFormat("yyyy-MM-dd").parse(dateText)
            val calendar = Calendar.getInstance()
            calendar.time = date
            monthlyReadingDate = calendar
        }

        response?.termsAcceptedAt?.let { acceptedAt ->
            termsAcknowledgedAt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(acceptedAt)
        }

        response?.subscriptionExpiry?.let { expiry ->
            subscriptionExpiry = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(expiry)
        }

        // Retro work is scheduled only for subscribers with the preference on. Otherwise both
        // unique works are cancelled by name, so the names must match the ones used when the work
        // was enqueued.
        if (subscribed && AppPreferences.sharedPreferences.getBoolean("CardStatsRetroBralaRia", false)) {
            RetroReadingsManager.setupRetroAnalysisReadingService(context)
        } else {
            WorkManager.getInstance(context).cancelUniqueWork("MonthlyAnylsisReadingWork")
            WorkManager.getInstance(context).cancelUniqueWork("YearlyAnylsisReadingWork")
        }
    }

    /**
     * Products with a null id, or an id already in productsById, are skipped. newProductIds is
     * only appended to, so each query lists every id registered so far, and the query runs even
     * when nothing new was added.
     */
    private fun registerProducts(products: List<AISubscriptionProduct>) {
        for (product in products) {
            val id = product.productId
            if (id != null && !productsById.containsKey(id)) {
                product.isRegistered = true
                productsById[id] = product
                newProductIds.add(id)
            }
        }
        BillingUtils.getInstance(context).queryProductDetails("inapp", newProductIds)
    }

    /**
     * Flattens the maps into indexed form keys in insertion order. For example, [{card=3,
     * count=2}, {card=7}] becomes tarot_stats[0][card]=3, tarot_stats[0][count]=2,
     * tarot_stats[1][card]=7. An empty map still consumes an index.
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
     * Runs off the main thread. The two branches are independent, so an event listing both ids
     * starts both server calls and emits twice.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onPurchaseUpdated(event: CardSelection) {
        val ids = event.items
        val purchaseToken = event.title

        val productToSubscribe = subscriptionId
        if (!productToSubscribe.isNullOrEmpty() && ids.contains(productToSubscribe)) {
            subscribeUserForProduct(purchaseToken) { success, errMsg ->
                scope.launch {
                    // getSubscriberDetails only launches the refresh, so collectors receive this
                    // value before the account fields are updated.
                    if (success) getSubscriberDetails() else Log.e("AIServices", errMsg)
                    purchaseUpdates.emit(success)
                }
            }
        }

        val topUpId = topUpSubscriptionId
        if (topUpId != null && ids.contains(topUpId)) {
            topUpSubscriptionWithProduct(topUpId, purchaseToken) { success, errMsg ->
                scope.launch {
                    if (success) getSubscriberDetails() else Log.e("AIServices", errMsg)
                    purchaseUpdates.emit(success)
                }
            }
        }
    }

    private fun subscribeUserForProduct(purchaseToken: String, callback: (Boolean, String) -> Unit) {
        scope.launch {
            try {
                val response = purchaseService.subscribeUser(purchaseToken)
                callback(response.success, response.message ?: "")
            } catch (exception: Exception) {
                callback(false, exception.message ?: "")
            }
        }
    }

    private fun topUpSubscriptionWithProduct(productId: String, purchaseToken: String, callback: (Boolean, String) -> Unit) {
        scope.launch {
            try {
                val response = topUpService.topUpSubscription(productId, purchaseToken)
                callback(response.success, response.message ?: "")
            } catch (exception: Exception) {
                callback(false, exception.message ?: "")
            }
        }
    }

    companion object {
        var preferences: SharedPreferences? = null
        var instance: AIServicesManager? = null
        val scope = u.a(B_2.b)

        /**
         * The context from the first call is kept for the life of the instance, and later
         * arguments are ignored.
         */
        fun getInstance(context: Context): AIServicesManager {
            if (instance == null) {
                instance = AIServicesManager(context)
            }
            return instance!!
        }
    }
}
