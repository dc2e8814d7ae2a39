/*
 * Keeps an in-memory catalogue of the decks on the device: a built-in default deck, downloaded
 * decks under an external "Cartomancy/Decks" folder and user-made decks under
 * "Cartomancy/UserDecks". One shared instance, built by getInstance, fills installedList,
 * userDecksList and cartomancyList in a fixed order, then collects billing purchases and watches
 * the user session to add more decks later. Deck metadata comes from each folder's deckmeta.json
 * parsed with Gson, and missing Play SKUs are filled from a bundled asset map, which is why that
 * map loads first. Package installs unzip into a deck folder, update the lists, store the deck in
 * use and report through installationEvents. Ids above 100,000,000 are treated as user decks
 * throughout.
 */
package me.lanlavan.tarotnumerology.tarot

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.zip.ZipInputStream
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.utils.BillingUtils
import me.lanlavan.tarotnumerology.utils.UserAccount
import preferences.AppPreferences

/**
 * Only getInstance constructs it, and it passes the application context, so the held Context is
 * not tied to an activity.
 */
class DeckLibrary private constructor(val context: Context) {

    /**
     * Created with no replay and no extra buffer, so emit suspends until every current collector
     * takes the event, and an event emitted while nothing collects is dropped.
     */
    private val _installationEvents = MutableSharedFlow<DeckInstallationEvent>()
    val installationEvents: SharedFlow<DeckInstallationEvent> = _installationEvents.asSharedFlow()
    /**
     * User-made decks keyed by id, complete or not; a complete deck of a pro user can also sit in
     * installedList as the same InstalledDeck object.
     */
    val userDecksList = mutableMapOf<Int, InstalledDeck>()
    /**
     * Decks available for play, keyed by id; id 1 is the built-in default, which
     * loadInstalledDecks adds first.
     */
    val installedList = mutableMapOf<Int, InstalledDeck>()
    /**
     * Ids of installed decks grouped by type; addDeckToLists, loadUserDecks, deleteDeck and
     * removeUserDeck update it together with installedList.
     */
    val cartomancyList = mutableMapOf<TarotDeckCartomancyType, MutableList<Int>>()

    /**
     * Stays empty until loadDeckSkuMap runs; while empty, loadDeckFromDirectory cannot fill a
     * missing playSKU.
     */
    private var deckSkuMap = emptyList<DeckSKUMap>()

    /**
     * Reads the bundled support/deckskus.json into deckSkuMap; loadInstalledDecks calls it first,
     * so the map is ready before any deck folder is parsed. A missing asset or bad JSON throws,
     * and the exception propagates out of getInstance.
     */
    private fun loadDeckSkuMap() {
        val reader = context.assets.open("support/deckskus.json").reader()
        val gson = GsonBuilder().create()
        val listType = object : TypeToken<List<DeckSKUMap>>() {}.type
        deckSkuMap = gson.fromJson<List<DeckSKUMap>>(reader, listType)
        reader.close()
    }
    /**
     * Parses the bundled default deck's metadata with the same type adapter used for downloaded
     * decks; loadListOfCardBacks and loadListOfTableCloths handle a null result by skipping the
     * default deck.
     */
    private fun loadDefaultDeckMeta(): Deck? {
        val reader = context.assets.open("defaultdeck/deckmeta.json").reader()
        // Cartomancy types are stored as their numeric id
        val gson = GsonBuilder()
            .registerTypeAdapter(TarotDeckCartomancyType::class.java, TarotDeckCartomancyTypeAdapter())
            .create()
        val deck = gson.fromJson(reader, Deck::class.java)
        reader.close()
        return deck
    }

    /**
     * Seeds the lists with the default deck, then adds each downloaded deck folder that has a
     * deckmeta.json, whose id is in the purchased-id preference and that is not already listed.
     */
    private fun loadInstalledDecks() {
        loadDeckSkuMap()
        val defaultTarotDeckID: Int = 1
        // The default deck gets no SKU and no directory, so deleteDeck has no folder to remove for
        // it.
        val defaultTarotDeck = InstalledDeck(defaultTarotDeckID, "1910 Waite Smith Tarot", TarotDeckCartomancyType.Tarot, "S5C19.jpg", null, null)
        installedList[defaultTarotDeck.id] = defaultTarotDeck
        var deckIDList: ArrayList<Int> = arrayListOf(defaultTarotDeck.id)
        // Putting a new list here replaces any earlier Tarot entry, so this must run before other
        // decks are added under that type.
        cartomancyList[TarotDeckCartomancyType.Tarot] = deckIDList

                val purchasedDecks = AppPreferences.getPurchasedDeckIds(context)

                    // listFiles returns null when the folder cannot be read, which the null check
                    // below handles by adding nothing.
                    val decksDirectoryFiles = topLevelDecksDirectory(context).listFiles()
                    val deckFolders = decksDirectoryFiles?.filterTo(ArrayList()) { it.isDirectory }

                    deckFolders.toString()


                    if (deckFolders != null) {
                        for (deckFolder in deckFolders) {
                            if (File(deckFolder, "deckmeta.json").exists()) {
                                val deck = loadDeckFromDirectory(deckFolder)
                                // A folder for a deck not recorded as purchased is skipped even
                                // though its files are on disk.
                                if (!installedList.containsKey(deck.id) && purchasedDecks.contains(deck.id)) {
                                        addDeckToLists(deck, deckFolder)
                                }
                                else {
                                    deck.title
                                }
                            }
                        }
                    }
    }

    /**
     * Registers an observer that is never removed; each time the session turns true, loadUserDecks
     * runs again. Reruns add no duplicates, because loadUserDecks skips installed ids and
     * addDeckToUserDecksList keeps existing entries. LiveData requires observeForever on the main
     * thread, so getInstance must first be called there.
     */
    private fun observeUserAccount() {
        UserAccount.sessionLiveData.observeForever { started ->
            if (started) {
                instance?.loadUserDecks() // refresh the user decks
            }
        }
    }

    /**
     * For every purchase list the billing flow emits, collects product ids that no installed
     * deck's SKU matches. It then scans downloaded folders not yet tied to an installed deck and
     * adds any whose playSKU is among them. The collection runs on the companion's IO scope for
     * the life of the process.
     */
    private fun listenForInAppPurchaseHistoryEvents() {
        coroutineScope.launch {
            BillingUtils.getInstance(context).purchases.collect { purchases ->

                purchases.size
                // Holds the size before this pass; it is turned into the number of decks added
                // further down.
                var installedDeckCount = installedList.size


                    val skus = ArrayList<String>()
                    // Snapshot taken before any additions, so decks added during this pass do not
                    // change the SKU or directory checks below.
                    val skuSet = installedList.values.toList()
                    for (purchase in purchases) {
                        for (sku in purchase.products) {
                            // InstalledDeck.SKU is filled from deck.playSKU by addDeckToLists, so
                            // purchases are matched against Play product ids.
                            val installed = skuSet.firstOrNull { it.SKU == sku }

                            if (installed == null) {
                                skus.add(sku)
                            }
                        }
                    }
                    if (skus.size != 0) {
                        skus.size
                        skus.toString()
                        val decksDirectoryFiles =
                            topLevelDecksDirectory(context).listFiles()
                        val deckFolders =
                            decksDirectoryFiles?.filterTo(ArrayList()) { it.isDirectory }
                        val purchasedDecks = AppPreferences.getPurchasedDeckIds(context)
                        if (deckFolders != null) {
                            for (deckFolder in deckFolders) {
                                if (File(deckFolder, "deckmeta.json").exists()) {
                                    // File equality compares paths, so a folder already registered
                                    // under an installed deck is not parsed again.
                                    if (!skuSet.any { it.directory == deckFolder }) {
                                        val deck = loadDeckFromDirectory(deckFolder)
                                        if (skus.contains(deck.playSKU)) {
                                            addDeckToLists(deck, deckFolder)

                                            // Recording the id lets loadInstalledDecks include
                                            // this deck on the next start.
                                            if (!purchasedDecks.contains(deck.id)) {
                                                AppPreferences.markDeckInstalled(context, deck.id)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // For example, 3 decks before the pass and 5 after gives 2.
                    installedDeckCount = installedList.size - installedDeckCount
                    if (installedDeckCount != 0) {
                        withContext(Dispatchers.Main) {
                        }
                    }




            }
        }
    }

    /**
     * Adds the deck to installedList and its type list unless the id is already present, in which
     * case nothing changes. A missing type falls back to Tarot, and the entry is marked complete
     * whatever deck.complete says.
     */
    fun addDeckToLists(deck: Deck, directory: File) {
        if (!installedList.containsKey(deck.id)) {
            val installedDeck = InstalledDeck(deck.id,
                    deck.title,
                    deck.type?.id ?: TarotDeckCartomancyType.Tarot,
                    deck.packaging?.boxCover, deck.playSKU, directory, true)

            installedList[deck.id] = installedDeck
            // An existing list is mutated in place; the put below only matters when a new list had
            // to be created.
            var cartomancyCardDeckIDList = cartomancyList[installedDeck.cartomancy]
            if (cartomancyCardDeckIDList == null) {
                cartomancyCardDeckIDList = arrayListOf(installedDeck.id)
            } else {
                cartomancyCardDeckIDList.add(installedDeck.id)
            }
            cartomancyList[installedDeck.cartomancy] = cartomancyCardDeckIDList
        } else {
            deck.id
        }
    }

    /**
     * On a duplicate id the stored entry is returned unchanged, so a caller that wants fresh
     * metadata must remove it first, as updateDeckInUserDecksList does. Unlike addDeckToLists,
     * completeness here comes from deck.complete.
     */
    fun addDeckToUserDecksList(deck: Deck, directory: File): InstalledDeck? {
        if (!userDecksList.containsKey(deck.id)) {
            val installedDeck = InstalledDeck(deck.id,
                    deck.title,
                    deck.type?.id ?: TarotDeckCartomancyType.Tarot,
                    deck.packaging?.boxCover, deck.playSKU, directory, deck.complete)

            userDecksList[deck.id] = installedDeck
            return installedDeck
        } else {
            return userDecksList[deck.id]
        }
    }

    /**
     * This removes the deck from installedList, userDecksList and its type's list, then deletes its
     * folder. An unknown id leaves the lists unchanged.
     */
    fun deleteDeck(deckID: Int) {
        // The entry is read before removal because its type and directory are needed below; a deck
        // found only in userDecksList has its entry removed but keeps its folder.
        val installedDeck = installedList[deckID]
        installedList.remove(deckID)
        userDecksList.remove(deckID)
        var cartomancyCardDeckIDList = installedDeck?.cartomancy?.let { cartomancyList[it] }
        cartomancyCardDeckIDList?.remove(deckID)
        installedDeck?.directory?.deleteRecursively()
        //if deckID is the same as the one selected then set to reference 1 (default tarot deck)
        if (deckID == AppPreferences.sharedPreferences.getInt("DeckInUse", 1)) {
            val deckManager = DeckManager.getInstance(context, 1)
            // Storing 1 makes the default deck the one in use.
            val editor = AppPreferences.sharedPreferences.edit()
            editor.putInt("DeckInUse", 1)
            editor.apply()
        }
    }

    /**
     * Runs on the IO dispatcher, extracts the package into the folder chosen by
     * deckDirectoryForDeckID, then stores the deck in use, registers it, emits success and records
     * the id as purchased. Any exception, including the path check, becomes a failure event
     * carrying its message, and the finally block removes the zip in every case.
     */
    suspend fun installDeckFromPackage(deckID: Int, zipFile: File) = withContext(Dispatchers.IO) {
        try {
            if (!zipFile.exists()) {
                // The early return still passes through finally, which finds no file to delete.
                _installationEvents.emit(DeckInstallationEvent(false, "Deck Installation failed. Deck package download error."))
                return@withContext
            }

            ZipInputStream(zipFile.inputStream()).use { zipStream ->
                val deckDirectory = deckDirectoryForDeckID(context, deckID)

                if (!deckDirectory.exists()) {
                    deckDirectory.mkdirs()
                }

                var entry = zipStream.nextEntry
                while (entry != null) {
                    // canonicalFile resolves "..", so with deckDirectory .../Decks/7 an entry
                    // "../8/a.jpg" resolves to .../Decks/8/a.jpg, fails the startsWith check and
                    // throws.
                    val file = File(deckDirectory, entry.name).canonicalFile

                    // Security check
                    if (!file.startsWith(deckDirectory.canonicalFile)) {
                        throw SecurityException("Zip entry contains illegal path: ${entry.name}")
                    }

                    if (entry.isDirectory) {
                        file.mkdirs()
                    } else {
                        // Archives may list files without separate directory entries, so each
                        // file's parents are created here.
                        file.parentFile?.mkdirs()
                        file.outputStream().use { output ->
                            zipStream.copyTo(output, bufferSize = DEFAULT_BUFFER_SIZE)
                        }
                    }
                    zipStream.closeEntry()
                    entry = zipStream.nextEntry
                }

                // Deck installed successfully
                val editor = AppPreferences.sharedPreferences.edit()
                // The deck in use is stored before the metadata is parsed; an exception from
                // parsing or emitting afterwards still reaches the catch below.
                editor.putInt("DeckInUse", deckID)
                editor.apply()

                val deck = loadDeckFromDirectory(deckDirectory)
                addDeckToLists(deck, deckDirectory)

                _installationEvents.emit(DeckInstallationEvent(true, "Deck installed successfully"))

                // Recorded only after the success event, so a failure anywhere above leaves the
                // purchased-id preference unchanged.
                AppPreferences.markDeckInstalled(context, deckID)
            }
        } catch (e: Exception) {
            _installationEvents.emit(DeckInstallationEvent(false, "Installation failed: ${e.message}"))
        } finally {
            // Ensure the zip file is deleted
            if (zipFile.exists() && !zipFile.delete()) {
                zipFile.absolutePath
            }
        }
    }

    /**
     * Throws if the folder has no deckmeta.json or the JSON is malformed. When playSKU is null or
     * empty, it is looked up by matching deck.SKU against product_id in deckSkuMap; with no match
     * it ends up null. For example, playSKU "" with SKU X and a map entry whose product_id is X
     * gives that entry's sku.
     */
    fun loadDeckFromDirectory(directory: File): Deck {
        val deckMetaJSONFile = File(directory, "deckmeta.json")
        val reader = deckMetaJSONFile.reader()

        // Cartomancy types are stored as their numeric id
        val gson = GsonBuilder()
            .registerTypeAdapter(TarotDeckCartomancyType::class.java, TarotDeckCartomancyTypeAdapter())
            .create()
        val deck = gson.fromJson(reader, Deck::class.java)
        reader.close()
        deck.playSKU = if (deck.playSKU.isNullOrEmpty() || deck.playSKU != null && deck.playSKU!!.length <= 0) {
            deckSkuMap.firstOrNull { it.product_id == deck.SKU }?.sku
        } else {
            deck.playSKU
        }

        return deck
    }

    /**
     * Reads metadata from disk on each call and lists card backs in order: default deck, every
     * downloaded deck folder, then user deck folders. Only user decks are filtered by
     * ignoreThisDeckId; downloaded folders are included whatever their purchase state.
     */
    fun loadListOfCardBacks(ignoreThisDeckId: Int): List<DonorCardBack> {
        val list = mutableListOf<DonorCardBack>()
        val defaultDeck = loadDefaultDeckMeta()
        defaultDeck?.let { deck ->
            deck.cardBacks?.forEach {
                // A null folder marks entries that come from the built-in default deck, which has
                // no deck folder.
                list.add(DonorCardBack(it, deck.title, null))
            }

        }
        val decksDirectory = topLevelDecksDirectory(context)
        val deckFolders = decksDirectory.listFiles()?.filterTo(ArrayList()) { it.isDirectory }
        if (deckFolders != null) {
            for (deckFolder in deckFolders) {
                if (File(deckFolder, "deckmeta.json").exists()) {
                    val deck = loadDeckFromDirectory(deckFolder)
                    deck.cardBacks?.forEach {
                        list.add(DonorCardBack(it, deck.title, deckFolder))
                    }
                }
            }
        }
        val userDecksDirectory = topLevelUserDecksDirectory(context)
        val userDeckFolders = userDecksDirectory.listFiles()?.filterTo(ArrayList()) { it.isDirectory }
        if (userDeckFolders != null) {
            for (userDeckFolder in userDeckFolders) {
                if (File(userDeckFolder, "deckmeta.json").exists()) {
                    val userDeck = loadDeckFromDirectory(userDeckFolder)
                    // Leaves out the user deck whose id was passed in, so it does not list its own
                    // card backs.
                    if (userDeck.id != ignoreThisDeckId) {
                        userDeck.cardBacks?.forEach {
                            list.add(DonorCardBack(it, userDeck.title, userDeckFolder))
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * Walks the same three sources in the same order as loadListOfCardBacks, collecting table
     * cloths instead.
     */
    fun loadListOfTableCloths(ignoreThisDeckId: Int): List<DonorTableCloth> {
        val list = mutableListOf<DonorTableCloth>()
        val defaultDeck = loadDefaultDeckMeta()
        defaultDeck?.let { deck ->
            deck.tableCloths?.forEach {
                list.add(DonorTableCloth(it, deck.title, null))
            }

        }
        val decksDirectory = topLevelDecksDirectory(context)
        val deckFolders = decksDirectory.listFiles()?.filterTo(ArrayList()) { it.isDirectory }
        if (deckFolders != null) {
            for (deckFolder in deckFolders) {
                if (File(deckFolder, "deckmeta.json").exists()) {
                    val deck = loadDeckFromDirectory(deckFolder)
                    deck.tableCloths?.forEach {
                        list.add(DonorTableCloth(it, deck.title, deckFolder))
                    }
                }
            }
        }
        val userDecksDirectory = topLevelUserDecksDirectory(context)
        val userDeckFolders = userDecksDirectory.listFiles()?.filterTo(ArrayList()) { it.isDirectory }
        if (userDeckFolders != null) {
            for (userDeckFolder in userDeckFolders) {
                if (File(userDeckFolder, "deckmeta.json").exists()) {
                    val userDeck = loadDeckFromDirectory(userDeckFolder)
                    if (userDeck.id != ignoreThisDeckId) {
                        userDeck.tableCloths?.forEach {
                            list.add(DonorTableCloth(it, userDeck.title, userDeckFolder))
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * Scans user deck folders and records each deck whose id is above 100,000,000 and not already
     * installed in userDecksList. For a pro user, a complete deck's same entry also goes into
     * installedList and its type list; other decks stay only in userDecksList. Folders with lower
     * ids are ignored here.
     */
    fun loadUserDecks() {
        val decksDirectoryFiles = topLevelUserDecksDirectory(context).listFiles()
        val deckFolders = decksDirectoryFiles?.filterTo(ArrayList()) { it.isDirectory }

        deckFolders.toString()


        // Pro status is read once per scan, not per deck.
        val autoInstallUserDecks = AppPreferences.isProUser(context)

        if (deckFolders != null) {
            for (deckFolder in deckFolders) {
                if (File(deckFolder, "deckmeta.json").exists()) {
                    val deck = loadDeckFromDirectory(deckFolder)
                    if (!installedList.containsKey(deck.id)) {
                        if (deck.id > 100000000) {
                            val userDeck = addDeckToUserDecksList(deck, deckFolder)
                            if (autoInstallUserDecks && deck.complete && userDeck != null) {
                                userDeck.title
                                // The same InstalledDeck object is shared with userDecksList, so
                                // changes to one are seen through the other.
                                installedList[deck.id] = userDeck
                                var cartomancyCardDeckIDList = cartomancyList[userDeck.cartomancy]
                                if (cartomancyCardDeckIDList == null) {
                                    cartomancyCardDeckIDList = arrayListOf(userDeck.id)
                                } else {
                                    cartomancyCardDeckIDList.add(userDeck.id)
                                }
                                cartomancyList[userDeck.cartomancy] = cartomancyCardDeckIDList
                            } else {
                                if (!deck.complete) {
                                    deck.title
                                }
                                if (!autoInstallUserDecks) {
                                    deck.title
                                }
                                if (userDeck == null) {
                                    deck.title
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the deck's folder and its userDecksList entry; if it was also installed, the entry
     * returned by remove supplies the type whose id list is updated.
     */
    fun removeUserDeck(deckID: Int) {
        val userDeck = userDecksList[deckID]
        userDeck?.directory?.let {
            it.deleteRecursively()
        }
        userDeck?.directory?.delete()
        userDecksList.remove(deckID)

        if (installedList.containsKey(deckID)) {
            installedList.remove(deckID)?.let { cartomancyList[it.cartomancy]?.remove(deckID) }
        }
    }

    /**
     * Ids not already in userDecksList are ignored. A complete deck of a pro user is also passed
     * to addDeckToLists, which leaves an existing installed entry as it was, so its installed
     * title is not refreshed.
     */
    fun updateDeckInUserDecksList(deck: Deck, directory: File) {
        if (userDecksList.containsKey(deck.id)) {
            userDecksList.remove(deck.id)
            addDeckToUserDecksList(deck, directory)
            if (deck.complete) {
                if (AppPreferences.isProUser(context)) {
                    addDeckToLists(deck, directory)
                }
            }
        }
    }

    companion object {
        /**
         * This scope is never cancelled, so the purchase collection lives as long as the process.
         */
        private val coroutineScope = CoroutineScope(Dispatchers.IO)

        @SuppressLint("StaticFieldLeak")
        private var instance: DeckLibrary? = null

        /**
         * The first call creates the instance and runs setup in order: installed decks (which
         * loads the SKU map), user decks, then the purchase listener and session observer. Later
         * calls return the same instance and ignore their context.
         */
        fun getInstance(context: Context): DeckLibrary {
            if (instance == null) {
                instance = DeckLibrary(context.applicationContext)
                instance?.loadInstalledDecks()

                instance?.loadUserDecks()
                //after cartomancy library loads, listen for in-app purchase history changes
                instance?.listenForInAppPurchaseHistoryEvents()
                instance?.observeUserAccount()
            }
            return instance!!
        }

        /**
         * Returns null when there is no instance, installedList is empty or the id is absent;
         * userDeckIDGenerator uses it to avoid ids already installed.
         */
        private fun getDeckWithIDNoDefault(deckID: Int): InstalledDeck? {
            if (instance != null) {
                if (!instance?.installedList.isNullOrEmpty()) {
                    instance?.let {
                        if (it.installedList.containsKey(deckID)) {
                            return it.installedList[deckID]
                        }
                    }
                }
            }

            return null
        }

        /**
         * For example, 123,456,789 maps to .../UserDecks/123456789 and 42 maps to .../Decks/42;
         * building either path creates the parent folders if missing.
         */
        fun deckDirectoryForDeckID(context: Context, deckID: Int): File {
            if (deckID > 100000000) {
                //deckID above threshold, is user deck
                return File(topLevelUserDecksDirectory(context).toString(), "$deckID")
            } else {
                //deckID below threshold, is a regular deck
                return File(topLevelDecksDirectory(context), "$deckID")
            }
        }

        /**
         * Compares titles case-insensitively against installedList only, so a user deck held only
         * in userDecksList does not count; with no instance the answer is false.
         */
        fun isExistingDeck(deckName: String): Boolean {
            instance?.let {
                if (it.installedList.isNotEmpty() && it.installedList.values.any { deck -> deckName.equals(deck.title, ignoreCase = true) }) {
                    return true
                }
            }

            return false
        }

        /**
         * The library is set to null while serialising, so the default Gson output omits it, and
         * is put back afterwards. The written metadata then refreshes the userDecksList entry
         * through the shared instance, if one exists.
         */
        fun saveUserDeckToDirectory(deck: Deck, dir: File) {
            val saveLibrary: List<DeckLibraryBook>? = deck.library
            deck.library = null
            val typeAdapter = TarotDeckCartomancyTypeAdapter()
            val gson = GsonBuilder()
                .registerTypeAdapter(TarotDeckCartomancyType::class.java, typeAdapter)
                .create()
            val deckJSON = gson.toJson(deck)

            val deckJSONFile = File(dir, "deckmeta.json")
            deckJSONFile.writeText(deckJSON)

            instance?.updateDeckInUserDecksList(deck, dir)

            deck.library = saveLibrary
        }

        /**
         * Writes the suit map with plain Gson, replacing any existing file content.
         */
        fun saveUserSuitToDeckDirectory(suit: Map<String, Card>, file: File) {
            val gson = GsonBuilder().create()
            val suitJSON = gson.toJson(suit)
            file.writeText(suitJSON)
        }

        /**
         * The Cartomancy folder sits under the app's external files directory and is created on
         * first use; the two folders below are built on it.
         */
        fun topLevelCartomancyDirectory(context: Context): File {
            var deckFolder: File? = context.getExternalFilesDir(null)
            deckFolder = File(deckFolder, "Cartomancy")
            if (!deckFolder.exists())
                deckFolder.mkdirs()
            return deckFolder
        }

        fun topLevelDecksDirectory(context: Context): File {
            var deckFolder = topLevelCartomancyDirectory(context)
            deckFolder = File(deckFolder, "Decks")
            if (!deckFolder.exists())
                deckFolder.mkdirs()
            return deckFolder
        }

        fun topLevelUserDecksDirectory(context: Context): File {
            var deckFolder: File = topLevelCartomancyDirectory(context)
            deckFolder = File(deckFolder, "UserDecks")
            if (!deckFolder.exists())
                deckFolder.mkdirs()
            return deckFolder
        }

        fun userDeckIDGenerator(): Int {
            var deckID: Int
            do {
                // nextInt(1, 100000000) gives 1..99,999,999, so ids fall in 100,000,001..199,999,999,
                // all above the user deck threshold. For example, 23,456,789 becomes 123,456,789. The loop draws again while an
                // installed deck already has that id. With no instance yet, the first draw is
                // kept.
                deckID = Random.nextInt(1, 100000000) + 100000000 // 9 digits only
            } while (getDeckWithIDNoDefault(deckID) != null)
            return deckID
        }
    }
}
