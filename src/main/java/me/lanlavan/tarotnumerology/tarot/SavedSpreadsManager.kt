/*
 * Keeps saved tarot spreads as JSON lists, one file per cartomancy type in a Cartomancy folder
 * under the app's external files directory, with an in-memory cache of each list. Every operation
 * on the saved lists is launched on an IO coroutine and holds cacheMutex while it reads or
 * rewrites the cache and file, and callbacks, where given, run on the main thread. Callers reach
 * the single instance through getInstance, which also runs init so the directory path is set
 * before any file is touched. Lists are stored newest first, saveSpread caps each type at 500
 * entries, and importSpreadListFile merges external lists sorted by id.
 */
package me.lanlavan.tarotnumerology.tarot

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import preferences.AppPreferences
import app.resources2.StringResources
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.lang.reflect.Type
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class SavedSpreadsManager private constructor(private val context: Context) {

    /**
     * All work that touches the saved lists is launched here, so callers never block on file I/O.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Set by init; every file path below is built from it, so any method used before init throws.
     */
    private lateinit var savedSpreadsDirectoryPath: String

    /**
     * Guarded by cacheMutex. A type's entry is filled on first load and replaced after each write,
     * so the file and cache stay in step.
     */
    private val savedSpreadsCache: MutableMap<TarotDeckCartomancyType, List<Spread>> = mutableMapOf()

    private val cacheMutex = Mutex()

    /**
     * Last id handed out by createNewSpread, guarded by synchronizing on the manager rather than
     * by cacheMutex.
     */
    private var lastTimestampId = 0L

    /**
     * Cartomancy types are stored by their numeric id. An unknown id throws, which the callers
     * below catch.
     */
    val gson: Gson =
        GsonBuilder().registerTypeAdapter(TarotDeckCartomancyType::class.java, TarotDeckCartomancyTypeAdapter()).create()

    /**
     * Used by importSpreadListFile to parse a whole list at once.
     */
    private var spreadType: Type = object : TypeToken<List<Spread>>() {}.type

    /**
     * Spaces in the display name become underscores, so a name "A B" is stored as "A_B.spreads".
     */
    private fun spreadsFilenameForCartomancy(type: TarotDeckCartomancyType) =
        type.displayName.replace(" ", "_") + ".spreads"

    fun createNewSpread(
        deck: Deck,
        schema: SpreadSchema,
        forecastQuery: String?,
        reversals: Boolean,
    ): Spread {
        return Spread().apply {
            // The id is in whole seconds; a spread created within the same second as the previous
            // one takes the next free id, so saveSpread keeps both.
            timestampId = synchronized(this@SavedSpreadsManager) {
                // Worked example: if the last id was 1000 and the clock still reads second 1000,
                // the new id is 1001; a later second such as 1005 is used as is.
                maxOf(System.currentTimeMillis() / 1000L, lastTimestampId + 1).also { lastTimestampId = it }
            }
            // The edited stamp starts equal to the creation stamp.
            created = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
            edited = created
            this.deck = deck.id
            // A deck without a type is saved as Tarot.
            cartomancy = deck.type?.id ?: TarotDeckCartomancyType.Tarot
            type = schema.format?.id ?: 0
            size = schema.format?.size ?: 0
            category = schema.format?.category ?: 0
            // A null or empty query falls back to the schema format's name.
            question = if (forecastQuery.isNullOrEmpty()) schema.format?.name else forecastQuery
            this.reversals = reversals
        }
    }

    fun createShareableSpreadFile(spreadObject: Any, fileName: String): Uri {
        // Shared files go to a tmp folder beside the saved spreads, not into the Cartomancy
        // folder.
        val tmpDirectoryPath = context.getExternalFilesDir(null).let { File(it, "tmp") }

        // Each call clears the files left from an earlier share, so at most the latest shared file
        // stays there.
        if (tmpDirectoryPath.exists()) tmpDirectoryPath.listFiles()?.forEach { it.delete() }
        else tmpDirectoryPath.mkdir()

        val spreadJsonStr = gson.toJson(spreadObject)
        val newSpreadFile = File(tmpDirectoryPath, fileName)
        newSpreadFile.writeText(spreadJsonStr)

        val packageName = context.applicationContext?.packageName
        // The authority is the package name plus ".provider", and the returned content Uri is what
        // other apps receive.
        return FileProvider.getUriForFile(context, "$packageName.provider", newSpreadFile)
    }

    /**
     * Removes a type's whole file and cached list.
     */
    fun deleteAllSavedSpreads(cartomancyType: TarotDeckCartomancyType, callback: (() -> Unit)? = null) {
        coroutineScope.launch {
            try {
                cacheMutex.withLock {
                    val deleteFile = File(File(savedSpreadsDirectoryPath), spreadsFilenameForCartomancy(cartomancyType))
                    if (deleteFile.exists()) deleteFile.delete()
                    savedSpreadsCache.remove(cartomancyType)
                }
            } catch (e: Exception) {
            } finally {
                // Runs in finally, so the callback comes on the main thread whether or not the
                // delete failed.
                withContext(Dispatchers.Main) { callback?.invoke() }
            }
        }
    }

    fun deleteSpread(spread: Spread) {
        coroutineScope.launch {
            cacheMutex.withLock {
                // The list is read from the file if the type has not been cached yet. An unreadable
                // file is left as it is.
                val list = try { loadSpreads(spread.cartomancy).toMutableList() } catch (e: Exception) { return@withLock }
                // Removal matches by equals and removes only the first match; the file is
                // rewritten only when something was removed.
                if (list.remove(spread)) {
                    val file = File(savedSpreadsDirectoryPath, spreadsFilenameForCartomancy(spread.cartomancy))
                    FileWriter(file).use { gson.toJson(list, it) }
                    savedSpreadsCache[spread.cartomancy] = list
                }
            }
        }
    }

    /**
     * Only the cached list is consulted, so if the type has not been loaded yet the list is empty
     * and nothing is deleted.
     */
    fun deleteSpreadAtIndex(cartomancyType: TarotDeckCartomancyType, index: Int) {
        coroutineScope.launch {
            cacheMutex.withLock {
                val list = savedSpreadsCache[cartomancyType].orEmpty().toMutableList()
                // An out-of-range index leaves both the file and the cache unchanged.
                if (index in list.indices) {
                    list.removeAt(index)
                    val file = File(savedSpreadsDirectoryPath, spreadsFilenameForCartomancy(cartomancyType))
                    FileWriter(file).use { gson.toJson(list, it) }
                    savedSpreadsCache[cartomancyType] = list
                }
            }
        }
    }

    fun deleteSpreads(cartomancyType: TarotDeckCartomancyType, spreadsToDelete: List<Spread>) {
        coroutineScope.launch {
            cacheMutex.withLock {
                val list = try { loadSpreads(cartomancyType).toMutableList() } catch (e: Exception) { return@withLock }
                // Each spread removes at most one equal entry; those with no match are ignored.
                spreadsToDelete.forEach(list::remove)
                // The file is rewritten whenever the request was non-empty, even if no entry
                // matched.
                if (spreadsToDelete.isNotEmpty()) {
                    val file = File(savedSpreadsDirectoryPath, spreadsFilenameForCartomancy(cartomancyType))
                    FileWriter(file).use { gson.toJson(list, it) }
                    savedSpreadsCache[cartomancyType] = list
                }
            }
        }
    }

    fun getSpreadAtIndex(cartomancyType: TarotDeckCartomancyType, index: Int, callback: (Spread?) -> Unit) {
        // An index outside the list gives null rather than throwing.
        readSavedSpreads(cartomancyType) { callback(it.getOrNull(index)) }
    }

    fun getSpreadForID(cartomancyType: TarotDeckCartomancyType, spreadId: Long, callback: (spread: Spread?) -> Unit) {
        readSavedSpreads(cartomancyType) { spreads ->
            val spread = spreads.firstOrNull { it.timestampId == spreadId }
            callback(spread)
        }
    }

    fun importSpreadListFile(spreadsData: String, callback: (Int) -> Unit) {
        coroutineScope.launch {
            val spreadList: List<Spread>? =
                try {
                    // Bad JSON gives null and so nothing is imported; a JSON null gives an empty
                    // list.
                    gson.fromJson<List<Spread>>(spreadsData, spreadType) ?: emptyList()
                } catch (e: Exception) {
                    null
                }

            var counter = 0

            val groupedSpreadsMap: MutableMap<TarotDeckCartomancyType, MutableList<Spread>> = mutableMapOf()
            spreadList?.forEach { spread: Spread ->
                groupedSpreadsMap.getOrPut(spread.cartomancy) { mutableListOf() }.add(spread)
                // Counts every parsed spread before any file work, so failures are subtracted
                // later.
                counter++
            }

            cacheMutex.withLock {
                groupedSpreadsMap.forEach { cartomancy, cartmancyList ->
                    try {
                        val savedlist = loadSpreads(cartomancy)
                        val mergedList = savedlist.toMutableList().apply {
                            // Imported spreads are appended without checking ids, so a spread
                            // already on file is stored a second time.
                            addAll(cartmancyList)
                        }

                        // Sorting by id descending puts the newest first, the same order
                        // saveSpread keeps by inserting at the front.
                        val sortedList = mergedList.sortedByDescending { it.timestampId }
                        val file = File(savedSpreadsDirectoryPath, spreadsFilenameForCartomancy(cartomancy))
                        FileWriter(file).use { writer ->
                            gson.toJson(sortedList, writer)
                        }
                        savedSpreadsCache[cartomancy] = sortedList.toMutableList()
                    } catch (e: Exception) {
                        // A type whose file cannot be read or written is skipped and not counted.
                        counter -= cartmancyList.size
                    }
                }
            }
            // The count is posted after the per-type merges above have finished.
            withContext(Dispatchers.Main) {
                callback(counter)
            }
        }
    }

    /**
     * Creates the Cartomancy folder if needed and records its absolute path; getInstance runs this
     * once on creation.
     */
    fun init() {
        val dcimDirectory = context.getExternalFilesDir(null)
        val cartomancyDirectory = File(dcimDirectory, "Cartomancy")
        if (!cartomancyDirectory.exists()) cartomancyDirectory.mkdirs()

        savedSpreadsDirectoryPath = cartomancyDirectory.absolutePath
    }

    // Spreads of these types expire a fixed number of weeks after their timescale date.
    fun Spread.isExpired(): Boolean {
        // A spread without a timescale never expires.
        val timescale = timescale ?: return false
        val formatter = DateTimeFormatter.ISO_LOCAL_DATE
        // The timescale must be an ISO date such as year-month-day; any other form makes parse
        // throw.
        val timescaleDate = LocalDate.parse(timescale, formatter)

        val currentDate = LocalDate.now()

        // Spread types not listed here give null and never expire.
        val creationDate: LocalDate? = when (type) {
            375, 511 -> timescaleDate.plusWeeks(1)
            365, 371 -> timescaleDate.plusWeeks(2)
            333, 513 -> timescaleDate.plusWeeks(8)
            512 -> timescaleDate.plusWeeks(2)
            else -> null
        }

        // Expiry is strictly after the limit: for a type with a one-week limit, the spread is
        // still kept on the seventh day after its timescale date and expires the day after.
        if (creationDate != null && currentDate.isAfter(creationDate)) return true

        return false
    }

    fun loadSampleBralaRiaSpread(): Spread? {
        val jsonString = try {
            // Reads the bundled sample spread from the app's assets.
            context.assets.open("samples/sample_ai_reading.spread").use { inputStream ->
                inputStream.bufferedReader().use { it.readText() }
            }
        } catch (e: IOException) {
            null
        }

        // A missing asset or a parse failure both give null.
        return jsonString?.let { readSpreadFile(it) }
    }

    fun readSavedSpreads(cartomancyType: TarotDeckCartomancyType, callback: (List<Spread>) -> Unit) {
        coroutineScope.launch {
            val spreads = cacheMutex.withLock {
                try {
                    // Hands the callback its own copy from loadSpreads, so later cache updates do
                    // not change a list already delivered.
                    loadSpreads(cartomancyType)
                } catch (e: Exception) {
                    // An unreadable file gives an empty list that is not cached, and the file is
                    // left as it is.
                    emptyList()
                }
            }
            withContext(Dispatchers.Main) { callback(spreads) }
        }
    }

    // Must be called while holding cacheMutex. A missing file is cached as an empty list; an
    // unreadable one throws and nothing is cached.
    private fun loadSpreads(cartomancyType: TarotDeckCartomancyType): List<Spread> {
        // A cached list is returned as a copy, so callers can change theirs without touching the
        // cache.
        savedSpreadsCache[cartomancyType]?.let { return it.toList() }
        val listType = object : TypeToken<List<Spread>>() {}.type
        val file = File(savedSpreadsDirectoryPath, spreadsFilenameForCartomancy(cartomancyType))
        val fileSpreads: List<Spread> = if (file.exists()) {
            // A file holding a JSON null is treated as empty.
            FileReader(file).use { gson.fromJson<List<Spread>>(it, listType) ?: emptyList() }
        } else {
            emptyList()
        }
        // The cache keeps a separate mutable copy, so changes to the returned list do not reach
        // the cache.
        savedSpreadsCache[cartomancyType] = fileSpreads.toMutableList()
        return fileSpreads
    }

    fun readSpreadFile(spreadData: String): Spread? = try {
        // Any parse failure returns null instead of throwing.
        gson.fromJson(spreadData, Spread::class.java)
    } catch (e: Exception) {
        null
    }

    fun saveSpread(spread: Spread, onComplete: (() -> Unit)? = null) {
        // The list is read and rewritten under the lock on IO; an unreadable file is kept aside as
        // .bak instead of being overwritten, and the list starts anew.
        coroutineScope.launch {
            cacheMutex.withLock {
                val savedSpreads = try { loadSpreads(spread.cartomancy) } catch (e: Exception) {
                    val unreadable = File(savedSpreadsDirectoryPath, spreadsFilenameForCartomancy(spread.cartomancy))
                    // Renaming moves the unreadable file out of the way, so the write below
                    // creates a fresh file without losing the old data.
                    unreadable.renameTo(File(unreadable.path + ".bak"))
                    emptyList()
                }
                var spreadsList = savedSpreads.toMutableList()

                // A spread whose id is already saved is replaced in place, so editing never grows
                // the list.
                val index = spreadsList.indexOfFirst { it.timestampId == spread.timestampId }
                if (index != -1) {
                    spreadsList[index] = spread
                } else {
                    // New spreads go to the front, keeping the list newest first.
                    spreadsList.add(0, spread)
                }

                // At most 500 spreads are kept per cartomancy type; warn when the list gets close to it.
                if (spreadsList.size > 490) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            context,
                            context.getString(StringResources.max_saved_spreads_pre_warning, "500"),
                            Toast.LENGTH_LONG,
                        ).show()
                    }

                    val autoDeleteEnabled = AppPreferences.sharedPreferences
                        .getBoolean("AutoDeleteOldForecasts", false)

                    if (autoDeleteEnabled) {
                        // With auto-delete on, expired spreads are dropped, which can bring the
                        // list below the later checks.
                        spreadsList = spreadsList.filterNot { it.isExpired() }.toMutableList()
                    }
                }

                // A list of exactly 500 is written as is after the warning; trimming happens only
                // past 500.
                if (spreadsList.size == 500) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            context,
                            context.getString(StringResources.max_saved_spread_reached, "500"),
                            Toast.LENGTH_LONG,
                        ).show()
                    }

                    val autoDeleteEnabled = AppPreferences.sharedPreferences
                        .getBoolean("AutoDeleteOldForecasts", false)

                    if (autoDeleteEnabled) {
                        spreadsList = spreadsList.filterNot { it.isExpired() }.toMutableList()
                    }
                }

                // Only an insert into a full list of 500 reaches this point. Without auto-delete,
                // the oldest spread without an AI reading is dropped. If there is none, the list is
                // written with 501 entries.
                if (spreadsList.size > 500) {
                    val autoDeleteEnabled = AppPreferences.sharedPreferences
                        .getBoolean("AutoDeleteOldForecasts", false)

                    if (autoDeleteEnabled) {
                        spreadsList = spreadsList.filterNot { it.isExpired() }.toMutableList()
                    } else {
                        // New spreads go to the front, so the last match is the oldest one.
                        val indexToRemove = spreadsList.indexOfLast { spread -> spread.bralaRia.isNullOrEmpty() }
                        // Spreads with an AI reading are never chosen here.
                        if (indexToRemove >= 0) spreadsList.removeAt(indexToRemove)

                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                context,
                                context.getString(StringResources.oldest_spread_deleted, "500"),
                                Toast.LENGTH_LONG,
                            ).show()
                        }
                    }
                }

                val file = File(savedSpreadsDirectoryPath, spreadsFilenameForCartomancy(spread.cartomancy))
                // The whole list is rewritten each save rather than appended.
                FileWriter(file).use { writer -> gson.toJson(spreadsList, writer) }

                // The cache holds the same list that was written, so later loads skip the file.
                savedSpreadsCache[spread.cartomancy] = spreadsList
                withContext(Dispatchers.Main) { onComplete?.invoke() }
            }
        }
    }

    companion object {
        /**
         * Only the application context is kept, not the caller's, so the stored instance does not
         * hold an activity.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: SavedSpreadsManager? = null

        fun getInstance(context: Context): SavedSpreadsManager {
            // The instance is created once, and init runs right after so the directory path is
            // ready before first use.
            if (instance == null) {
                instance = SavedSpreadsManager(context.applicationContext)
                instance?.init()
            }
            return instance!!
        }
    }
}
