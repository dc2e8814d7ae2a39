/*
 * Keeps one app-wide catalogue of decks from the deck store server, builds lookup tables from it
 * (paid SKUs, genres, artists), and holds a view list that the sort and filter methods replace.
 * Installing a deck asks the purchase endpoint for a URL, saves the archive in app storage, passes
 * it to DeckLibrary, and reports the outcome on deckInstallationEvents. Paid decks link to
 * billing: purchaseFlow attaches billing items to paid products, and a CardSelection event whose
 * items match paid SKUs triggers installPaidDeckWithID. Callers must go through getInstance, which
 * registers both listeners once and reloads the inventory while the catalogue is null or empty.
 */
package me.lanlavan.tarotnumerology.tarot

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import app.core.CardSelection
import app.util.UserAgentHelper
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParseException
import me.lanlavan.tarotnumerology.aiservices.AIServicesManager
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.utils.BillingUtils
import me.lanlavan.tarotnumerology.utils.ServerUrls
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import kotlin.Result

/**
 * Manages deck inventory, purchases, and downloads
 */
class DeckStore private constructor(private val context: Context) {

    /**
     * With no replay and no buffer, emit waits until the current collectors take the value, and a
     * result emitted while nobody collects is dropped. Success(true) means installed,
     * success(false) means the server declined, and failure carries the thrown exception.
     */
    private val _deckInstallationEvents = MutableSharedFlow<Result<Boolean>>()
    val deckInstallationEvents: SharedFlow<Result<Boolean>> = _deckInstallationEvents.asSharedFlow()

    val userAgentString: String = UserAgentHelper.generate(context)

    /**
     * The inventory and purchase Retrofit instances share this client, so their requests carry the
     * User-Agent header. The downloader below is built without it.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder().apply {
        addInterceptor(UserAgentInterceptor(userAgentString))
    }.build()

    val tarotDeckCartomancyTypeDeserializer = TarotDeckCartomancyTypeAdapter()

    /**
     * Inventory responses decode TarotDeckCartomancyType through the registered adapter. The
     * purchase Retrofit uses a plain Gson without that adapter.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(TarotDeckCartomancyType::class.java, tarotDeckCartomancyTypeDeserializer)
        .create()

    private val retrofitInvReq: Retrofit = Retrofit.Builder()
        .baseUrl(ServerUrls.deckStore)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(okHttpClient)
        .build()

    private val serviceInvReq: DeckStoreInventoryRequest = retrofitInvReq.create(
        DeckStoreInventoryRequest::class.java)

    private val retrofitDeckPurchase: Retrofit = Retrofit.Builder()
        .baseUrl(ServerUrls.deckStore)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .client(okHttpClient)
        .build()

    private val serviceDeckPurchase: DeckStorePurchase = retrofitDeckPurchase.create(
        DeckStorePurchase::class.java)

    /**
     * Keyed by deck ID. It stays null until the first successful load and is replaced as a whole
     * on each later one.
     */
    var productList: Map<Int, DeckProduct>? = null
        private set

    /**
     * Each sort or filter method replaces this list. It stays null while productList is null.
     */
    var sortedList: List<DeckProduct>? = null
        private set

    /**
     * Filled during inventory loads and never cleared. For genres, the first name seen for an ID
     * is kept, and artists holds distinct strings.
     */
    val genres = mutableMapOf<Int, String>()
    val artists = mutableListOf<String>()
    /**
     * Paid products only, keyed by SKU. Written on the IO scope and read on the EventBus
     * background thread. Reloads overwrite entries but never remove them.
     */
    private var productSKUs = mutableMapOf<String, DeckProduct>()

    private val retrofitDownloader = Retrofit.Builder()
        .baseUrl(ServerUrls.deckStore)
        .build()
    private val downloadService = retrofitDownloader.create(DeckDownloadService::class.java)

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: DeckStore? = null
        private val coroutineScope = CoroutineScope(Dispatchers.IO)

        // The singleton keeps the application context, so no Activity is held by the static field.
        fun getInstance(context: Context): DeckStore {
            synchronized(AIServicesManager::class.java) {
                if (instance == null) {
                    instance = DeckStore(context.applicationContext)

                    // Register EventBus subscriber
                    if (!EventBus.getDefault().isRegistered(instance)) {
                        EventBus.getDefault().register(instance)
                    }
                    // One billing listener for the life of the instance.
                    instance?.listenForProductValidationEvents()
                }
                // True when productList is null (null != false) or empty, so every call before a
                // non-empty load starts another load.
                if (instance?.productList?.isEmpty() != false) {
                    instance?.loadDeckStoreProducts()
                }
            }
            return instance!!
        }
    }

    /**
     * Runs in the caller's coroutine, so a failed download reaches the caller's catch.
     */
    private suspend fun downloadDeckFromURL(deckID: Int, fileUrl: String) {
        // Every download writes to the same package.zip, replacing the previous archive before it
        // is installed.
        val responseBody = downloadService.downloadFile(fileUrl)
        val outputFile = File(context.filesDir, "package.zip")

        // use closes both streams even when the copy throws, and the exception still reaches the
        // caller.
        responseBody.byteStream().use { inputStream ->
            FileOutputStream(outputFile).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }

        val deckLibrary = DeckLibrary.getInstance(context)
        deckLibrary.installDeckFromPackage(deckID, outputFile)
    }

    // -------------------- Event Handling --------------------

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onPurchaseUpdated(event: CardSelection) {
        // Only SKUs of paid products are matched. For example, known SKUs {a, b} and items [b, c]
        // install only b's deck. The event title is passed as the purchase token and the subtitle
        // as the order ID.
        val existingSet = productSKUs.keys
        val matches = existingSet.intersect(event.items)

        if (matches.isNotEmpty()) {
            matches.toString()

            for (product in matches) {
                val item = productSKUs[product]

                if (item != null) {
                    installPaidDeckWithID(item.deckID, event.title, event.subtitle)
                }
            }
        }
    }

    /**
     * Collects for as long as the scope lives. Purchases that arrive before the inventory loads
     * find no SKU and are skipped, which leaves purchaseDeckWithID unable to launch for that
     * product.
     */
    private fun listenForProductValidationEvents() {
        coroutineScope.launch {
            val billingUtils = BillingUtils.getInstance(context)
            billingUtils.purchaseFlow.collect {
                val existingSet = productSKUs.keys

                for (purchase in it) {
                    if (purchase.productType == "inapp") {
                        val productID = purchase.productId

                        if (existingSet.contains(productID)) {
                            // Stores the billing item that purchaseDeckWithID later hands to
                            // launchInAppPurchase.
                            productSKUs[productID]?.product = purchase
                        }
                    }
                }
            }
        }
    }

    // -------------------- Installation --------------------

    private fun loadDeckStoreProducts() {
        coroutineScope.launch {
            try {
                // A missing package falls back to "Unknown". A null versionName makes !! throw,
                // and the outer catch then drops the whole load.
                val version = try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
                } catch (e: PackageManager.NameNotFoundException) {
                    "Unknown"
                }
                val response = serviceInvReq.fetchDeckStoreInventoryRequest(
                    "YOUR_DECK_STORE_API_KEY", "google", version , false)

                // A load counts only when both the HTTP status is successful and the body status
                // is "ok". Otherwise the existing catalogue is kept.
                if (response.isSuccessful && response.body()?.status == "ok") {
                    productList = response.body()?.data

                    productList?.values?.forEach { item ->
                        val productID = item.sku

                        // Free decks and decks without a SKU never enter productSKUs, so billing
                        // events can't trigger their installation.
                        if (!item.free && productID != null) {
                            productSKUs[productID] = item
                        }

                        val genreID = item.genreId
                        if (genreID != null) {
                            val genreName = item.genre

                            if (genreName != null && genres[genreID] == null) {
                                genres[genreID] = genreName
                            }
                        }

                        val artist = item.artists
                        if (artist != null && !artists.contains(artist)) {
                            artists.add(artist)
                        }
                    }

                    // After a load, the default view is sorted by sales rank.
                    sortDeckProductsBySalesRank()

                    // Details are requested only for the paid SKUs collected above.
                    BillingUtils.getInstance(context).queryProductDetails("inapp", productSKUs.keys.toList())
                } else {
                    response.body()?.error_description
                }
            } catch (e: Exception) {
                // Ignored; the inventory stays as it was
            }
        }
    }

    /**
     * A free install sends null for both the purchase token and the order ID.
     */
    fun installFreeDeckWithID(deckID: Int) {
        coroutineScope.launch {
            try {
                val version = try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
                } catch (e: PackageManager.NameNotFoundException) {
                    "Unknown"
                }
                val response = serviceDeckPurchase.fetchDeckStorePurchase(
                    "YOUR_DECK_STORE_API_KEY", deckID, version, null, null , false)

                if (response.isSuccessful && response.body()?.status == "ok") {
                    val fileUrl = response.body()?.url
                    // Success follows the download and install; a null url or a failed download
                    // ends in the catch below.
                    downloadDeckFromURL(deckID, fileUrl!!)
                    _deckInstallationEvents.emit(Result.success(true))
                } else {
                    response.body()?.error_description
                    // A declined request is reported as a success holding false, which callers can
                    // tell apart from an exception.
                    _deckInstallationEvents.emit(Result.success(false))
                }
            } catch (e: Exception) {
                // Installation failed - error emitted to Flow
                _deckInstallationEvents.emit(Result.failure(e))
            }
        }
    }

    /**
     * Steps after the download run only when the download and install succeed. Acknowledgement
     * comes last, so any earlier exception leaves the purchase unacknowledged.
     */
    fun installPaidDeckWithID(deckID: Int, purchaseToken: String, orderId: String) {
        coroutineScope.launch {
            try {
                val version = try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
                } catch (e: PackageManager.NameNotFoundException) {
                    "Unknown"
                }
                val response = serviceDeckPurchase.fetchDeckStorePurchase(
                    "YOUR_DECK_STORE_API_KEY", deckID, version, purchaseToken, orderId , false)

                if (response.isSuccessful && response.body()?.status == "ok") {
                    val fileUrl = response.body()?.url
                    downloadDeckFromURL(deckID, fileUrl!!)
                    _deckInstallationEvents.emit(Result.success(true))
                    // The returned review request is not awaited here.
                    ReviewManagerFactory.create(context).requestReviewFlow()
                    BillingUtils.getInstance(context).acknowledgePurchase(purchaseToken)
                } else {
                    response.body()?.error_description
                    _deckInstallationEvents.emit(Result.success(false))
                }
            } catch (e: Exception) {
                // Installation failed - error emitted to Flow
                _deckInstallationEvents.emit(Result.failure(e))
            }
        }
    }

    /**
     * Does nothing, silently, when the catalogue isn't loaded or the billing listener hasn't
     * attached a billing item to this product.
     */
    fun purchaseDeckWithID(activity: Activity, deckID: Int) {
        val product = productList?.get(deckID)

        if (product != null && product.product != null) {
            BillingUtils.getInstance(context).launchInAppPurchase(activity, product.product!!)
        }
    }

    // -------------------- Sorting --------------------

    fun sortDeckProductsByArtist(artist: String?) {
        // A null artist restores sales-rank order. Matching is a case-sensitive substring test, so
        // "Ann" matches "Ann Lee, Bo Kim". Results keep the map's order and are not ranked.
        if (artist == null) sortDeckProductsBySalesRank()
        else {
            sortedList = productList?.values?.filter {
                it.artists?.contains(artist, ignoreCase = false) == true
            }
        }
    }

    fun sortDeckProductsByCartomancy(cartomancyString: String?) {
        if (cartomancyString == null) sortDeckProductsBySalesRank()
        else {
            // Products are kept when their cartomancy equals the type fromName returns for the
            // string.
            val cartomancyType = TarotDeckCartomancyType.fromName(cartomancyString)
            sortedList = productList?.values?.filter {
                it.cartomancy == cartomancyType
            }
        }
    }

    /**
     * Needs an exact genre-name match, and unlike the other filters it has no null reset.
     */
    fun sortDeckProductsByGenre(requiredGenre: String) {
        sortedList = productList?.values?.filter {
            it.genre == requiredGenre
        }
    }

    /**
     * The highest deck ID counts as newest. For example, IDs 3, 12 and 7 become 12, 7, 3.
     */
    fun sortDeckProductsByNewest() {
        sortedList = productList?.values?.sortedByDescending { it.deckID }
    }

    fun sortDeckProductsBySalesRank() {
        // Ascending order, so rank 1 comes first.
        sortedList = productList?.values?.sortedBy { it.salesrank }
    }

    /**
     * Keeps free decks in the map's order.
     */
    fun sortDeckProductsFreeOnly() {
        sortedList = productList?.values?.filter { it.free }
    }

    class UserAgentInterceptor(val userAgentValue: String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // Build the new request with the "User-Agent" header
            val requestBuilder: Request.Builder = chain.request().newBuilder()
            // header() replaces any User-Agent already on the request rather than adding a second
            // one.
            requestBuilder.header("User-Agent", userAgentValue)
            // Proceed with the request and return the response
            return chain.proceed(requestBuilder.build())
        }
    }
}
