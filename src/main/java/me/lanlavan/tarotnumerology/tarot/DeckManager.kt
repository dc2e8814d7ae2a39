/*
 * Keeps one deck loaded for the whole process and answers every question the app asks about it:
 * card records, card, card-back and box-cover images, table-cloth drawables and colours, and
 * per-language guide texts. loadDeck parses the deck's deckmeta.json into deck, from the bundled
 * assets for deck 1 and from a per-deck folder (deckDirectory) otherwise; every later lookup picks
 * between assets and that folder by the same deck-id test. Suit card files are parsed lazily into
 * suits by loadSuits, and loadDeck clears suits and the cached user table cloth so the next lookup
 * rereads them for the new deck. Card-back and table-cloth choices come from shared preferences
 * keyed by deck id. Table-cloth id 1_000_000 means a user-made cloth kept in one JSON file shared
 * by all decks.
 */
package me.lanlavan.tarotnumerology.tarot

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.edit
import androidx.core.graphics.ColorUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import preferences.AppPreferences
import app.resources2.DrawableResources
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType

/**
 * The constructor is private, so instances come only from the companion, which passes the
 * application context rather than the caller's.
 */
class DeckManager private constructor(private val context: Context) {

    companion object {
        /**
         * Holds the single shared instance; the lint suppression covers keeping a Context in this
         * static field.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: DeckManager? = null

        /**
         * Creates the instance on first use; later calls ignore their context. loadDeck runs on
         * every call but returns at once when deckID is already loaded, so calling this again with
         * the same id does no parsing.
         */
        fun getInstance(context: Context, deckID: Int): DeckManager {
            if (instance == null) {
                instance = DeckManager(context.applicationContext)
            }
            instance?.loadDeck(deckID)
            return instance!!
        }

        /**
         * Loads the deck stored under "DeckInUse", deck 1 if unset. For a user who is not pro, an
         * id above 100_000_000 (for example 100_000_001) is replaced by 1 and written back, so
         * later calls load deck 1 without this check changing anything.
         */
        fun getInstanceWithSelectedDeck(context: Context): DeckManager {
            if (instance == null) {
                instance = DeckManager(context.applicationContext)
            }
            var deckID = AppPreferences.sharedPreferences.getInt("DeckInUse", 1)
            if (!AppPreferences.isProUser(context) && deckID > 100_000_000) {
                deckID = 1
                instance?.loadDeck(deckID)
                AppPreferences.sharedPreferences.edit {
                    putInt("DeckInUse", deckID)
                }
            } else {
                instance?.loadDeck(deckID)
            }

            return instance!!
        }

        /**
         * Copies the swatch template into a new ARGB_8888 bitmap of the same size, then draws a
         * filled oval in the given colour with a 2px black outline over it; the template's own
         * pixels show only outside the oval.
         */
        fun imageByDrawingCircleOnImage(context: Context, color: Int): Bitmap {
            val originalBitmap =
                BitmapFactory.decodeResource(context.resources, DrawableResources.cloth_swatch_circle_template)
            val resultBitmap =
                Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(resultBitmap)
            canvas.drawBitmap(originalBitmap, 0f, 0f, null)

            // Create paint for drawing the circle
            val circlePaint = Paint().apply {
                isAntiAlias = true
                this.color = color
                style = Paint.Style.FILL
            }
            val borderPaint = Paint().apply {
                isAntiAlias = true
                this.color = Color.BLACK // Change to desired border color
                style = Paint.Style.STROKE
                strokeWidth = 2f // Change to desired border width
            }

            // Bounds of the circle, inset by the border width
            val rect =
                RectF(2f, 2f, originalBitmap.width - 2f, originalBitmap.height - 2f)

            // Draw the circle
            canvas.drawOval(rect, circlePaint) // Draw the filled circle
            canvas.drawOval(rect, borderPaint) // Draw the circle border
            return resultBitmap
        }
    }

    /**
     * Starts with id 0, so the first loadDeck for any deck (ids 1 and up) gets past its same-id
     * return. Until then suits is null, so loadSuits loads nothing, and every deck-id test treats
     * this deck as not deck 1.
     */
    var deck = Deck(
        0,
        "RiderWaiteSmith Tarot",
        1,
        "",
        "",
        "",
        78,
        true,
        null,
        DeckType(
            TarotDeckCartomancyType.Tarot,
            "RWS",
            true,
            null,
            null
        ),
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        emptyList()
    )
        private set
    /**
     * Suit id to Suit, whose cards map card-id strings to Card records. Filled by loadSuits and
     * cleared by loadDeck.
     */
    var suits: MutableMap<Int, Suit> = mutableMapOf()
    /**
     * Set by loadDeck only when a user deck's deckmeta.json is found; loading deck 1 does not
     * clear it, because deck-1 lookups read assets instead.
     */
    var deckDirectory: File? = null
        private set

    /**
     * Scans the suits in map order for the card's id as a string and returns the first match, or
     * null. When the deck declares no suits, loadSuits runs again on every call but finds nothing.
     */
    fun getCard(cardID: Int): Card? {
        if (suits.isEmpty()) {
            loadSuits()
        }

        val cardIDString = cardID.toString()
        for ((_, suit) in suits) {
            if (suit.cards.containsKey(cardIDString)) {
                return suit.cards[cardIDString]
            }
        }

        return null
    }

    /**
     * Id 0 takes the deck's first card back; any other id takes the first back with that id. With
     * no match, or no backs at all, the bundled Heavenly.jpg is returned. Deck 1 reads its backs
     * from assets; other decks read from deckDirectory, and a null directory gives a null path and
     * so no image.
     */
    fun getCardBackImage(cardBackId: Int): Drawable? {
        val cardBack = if (cardBackId == 0) {
            deck.cardBacks?.takeIf { it.isNotEmpty() }?.first()
        } else {
            deck.cardBacks?.firstOrNull { it.id == cardBackId }
        }

        if (cardBack == null) {
            val inputStream =
                context.assets.open("defaultdeck/Heavenly.jpg")
            val image = Drawable.createFromStream(inputStream, null)
            inputStream.close()
            return image
        }

        if (deck.id == 1) {
            val inputStream =
                context.assets.open("defaultdeck/" + cardBack.filename)
            val image = Drawable.createFromStream(inputStream, null)
            inputStream.close()
            return image
        } else {
            return Drawable.createFromPath(deckDirectory?.resolve(cardBack.filename)?.absolutePath)
        }
    }

    /**
     * Uses the back stored under "DeckBackSelected_<deck id>", defaulting to 0, which means the
     * deck's first back.
     */
    val cardBackImage: Drawable? get() {
        val pref = "DeckBackSelected_${deck.id}"
        val cardBackID = AppPreferences.sharedPreferences.getInt(pref, 0)
        return getCardBackImage(cardBackID)
    }

    /**
     * Returns null for no cloth or a cloth without a filename. The user-made cloth (id 1_000_000)
     * always comes from the top-level cartomancy folder, even for deck 1. Any other cloth of deck
     * 1 comes from assets, and one of a user deck comes from deckDirectory, or from the top-level
     * folder when no directory is set.
     */
    private fun getBitMapForTableCloth(tableCloth: TableCloth?): Bitmap? {
        if (tableCloth == null) {
            return null
        }

        val filename = tableCloth.filename

        if (filename.isNullOrEmpty()) {
            return null
        }

        if (deck.id == 1 && tableCloth.id != 1_000_000) {
            val inputStream =
                context.assets.open("defaultdeck/$filename")
            val image = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            return image
        } else {
            val directory =
                if (tableCloth.id != 1_000_000 && deckDirectory != null) deckDirectory!!
                else DeckLibrary.topLevelCartomancyDirectory(context)
            return BitmapFactory.decodeFile(directory.resolve(filename).absolutePath)
        }
    }

    /**
     * Caches the loaded guides on the Card record itself. A Guides value whose languageCode is
     * null counts as not loaded, so it is read from disk again on every call.
     */
    fun getCardGuides(cardID: Int, loadFallbackFromTopLevel: Boolean = true): Guides? {
        val card = getCard(cardID)
        if (card == null) {
            return null
        }
        if (card.guides?.languageCode == null) {
            card.guides = loadGuidesForCard(cardID, loadFallbackFromTopLevel)
        }
        return card.guides
    }

    /**
     * Finds the suit that holds the card, looks up that suit's cards file in deck.suits, and
     * rereads the whole file to get this one card's "Guides" entry. If a user deck's file is
     * missing, it returns null without trying the fallback. The fallback works only for Tarot
     * decks: the card is looked up in the bundled file named after the suit id, so suit 3 reads
     * swords.json, and suit ids outside 1..5 get no fallback.
     */
    private fun loadGuidesForCard(cardID: Int, loadFallbackFromTopLevel: Boolean = true): Guides? {
        if (suits.isEmpty()) {
            loadSuits()
        }
        val cardKey = cardID.toString()
        // A card in no loaded suit gets suit id 0, which finds a cards file only if the deck
        // declares a suit with id 0.
        val suitKey = suits.keys.find { suits[it]?.cards?.contains(cardKey) == true } ?: 0

        val suitFilename = deck.suits?.findLast { it.id == suitKey }?.cards ?: ""

        if (suitFilename.isEmpty()) {
            return null
        }

        val inputStreamReader = if (deck.id == 1) {
            val inputStream =
                context.assets.open("defaultdeck/$suitFilename")
            InputStreamReader(inputStream, Charsets.UTF_8)
        } else {
            val file = File(deckDirectory, suitFilename)

            if (file.exists()) {
                InputStreamReader(FileInputStream(file), Charsets.UTF_8)
            } else {
                return null
            }
        }
        var guides = fetchGuides(inputStreamReader, cardKey)

        if (loadFallbackFromTopLevel && guides == null) {
            // Fall back to the guides bundled with the default deck
            if (deck.type?.id == TarotDeckCartomancyType.Tarot) {
                val filename = when (suitKey) {
                    1 -> "wands.json"
                    2 -> "pentacles.json"
                    3 -> "swords.json"
                    4 -> "cups.json"
                    5 -> "major-arcana.json"
                    else -> ""
                }

                if (filename.isNotEmpty()) {
                    val inputStream =
                        context.assets.open("defaultdeck/$filename")
                    val json = InputStreamReader(inputStream, Charsets.UTF_8)
                    guides = fetchGuides(json, cardKey)
                }
            }
        }
        return guides

    }

    /**
     * Reads the whole file as a map from card key to JSON object and closes the reader after the
     * parse. Returns null when the key is absent or its object has no "Guides" object.
     */
    @Throws(IOException::class)
    fun fetchGuides(
        jsonReader: InputStreamReader,
        cardKey: String
    ): Guides? {
        val gson = com.google.gson.Gson()
        val json = gson.fromJson<Map<String, JsonObject>>(
            jsonReader,
            object: TypeToken<Map<String, JsonObject>>() {}.type
        )
        jsonReader.close()
        val guidesData =
            json[cardKey]?.getAsJsonObject("Guides") ?: return null
        return parseGuides(guidesData, gson)
    }

    /**
     * Each entry of the Guides object maps a language code to an object that holds an "HTML"
     * object and a "PlainText" object. Each of these is turned into a GuideDetail, and each
     * language's pair is wrapped in a LanguageGuide.
     */
    fun parseGuides(
        guidesJsonObject: JsonObject,
        gson: com.google.gson.Gson
    ): Guides {
        val languageGuides =
            (mutableMapOf<String, LanguageGuide>())
        guidesJsonObject.entrySet()
            .forEach { (languageCode: String?, languageGuideElement: JsonElement) ->
                val languageGuideObject =
                    languageGuideElement.asJsonObject

                val htmlDetail = languageGuideObject.getAsJsonObject("HTML")
                    .let { gson.fromJson(it, GuideDetail::class.java) }
                val plainTextDetail =
                    languageGuideObject.getAsJsonObject("PlainText")
                        .let { gson.fromJson(it, GuideDetail::class.java) }

                languageGuides[languageCode!!] =
                    LanguageGuide(htmlDetail, plainTextDetail)
            }
        return Guides(languageGuides)
    }

    /**
     * Writes the picked picture as the user deck's box cover, the file getBoxCoverImage reads.
     */
    fun setDeckCoverImagesFromBitmap(bitmap: Bitmap) {
        // Overwrites the file as JPEG at quality 90. It uses the deck's declared cover name when
        // there is one, so a user deck with a declared cover gets that file replaced.
        val file = File(deckDirectory, deck.packaging?.boxCover ?: "BoxCover.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /**
     * Without a box cover a user deck's saved BoxCover.jpg is used, else the bundled S5C0.jpg; deck
     * 1 reads even its declared cover from assets.
     */
    val boxCoverImage: Drawable? get() {
        // Example: deck 1 declaring cover X.jpg skips both branches below and reads
        // defaultdeck/X.jpg; a user deck with no declared cover and no saved BoxCover.jpg falls
        // through to defaultdeck/S5C0.jpg.
        var filename = deck.packaging?.boxCover ?: "S5C0.jpg"

        if (deck.packaging?.boxCover != null && deck.id != 1) {
            return Drawable.createFromPath(deckDirectory?.resolve(filename)?.absolutePath)
        }

        val userCover = deckDirectory?.resolve("BoxCover.jpg")
        if (deck.id != 1 && userCover?.exists() == true) {
            return Drawable.createFromPath(userCover.absolutePath)
        }

        val inputStream = context.assets.open("defaultdeck/$filename")
        val image = Drawable.createFromStream(inputStream, null)
        inputStream.close()
        return image
    }

    /**
     * Returns null for an unknown card or an empty image filename. Deck 1 reads the image from
     * assets; other decks read it from deckDirectory.
     */
    fun getCardImage(cardID: Int): Drawable? {
        val card = getCard(cardID) ?: return null
        val cardFilename = card.imageFile

        if (cardFilename.isEmpty()) {
            return null
        }

        return if (deck.id == 1) {
            val inputStream =
                context.assets.open("defaultdeck/$cardFilename")
            val image = Drawable.createFromStream(inputStream, null)
            inputStream.close()
            image
        } else {
            val path = deckDirectory?.resolve(cardFilename)?.absolutePath
            Drawable.createFromPath(path)
        }

    }

    val deckBaseURL: String get() {
        return if (deck.id == 1) {
            "file:///android_asset/defaultdeck/"
        } else {
            deckDirectory?.absolutePath ?: "file:///android_asset/defaultdeck/"
        }
    }

    /**
     * Returns the first card of the first non-empty suit. Both the suit map and the Gson card maps
     * keep insertion order, so this is the first card listed in the first declared suit that has
     * cards.
     */
    val sampleCard: Card? get() {
        if (suits.isEmpty()) {
            loadSuits()
        }
        for ((_, suit) in suits) {
            if (suit.cards.isNotEmpty()) {
                return suit.cards.entries.first().value
            }
        }
        return null
    }

    /**
     * Chooses the card with the numerically lowest key; keys that are not numbers sort last. For
     * example, keys "10", "2" and "x" pick "2". An unknown or empty suit shows the box cover
     * instead. The image is then looked up by the chosen card's own id field.
     */
    fun getSuitBannerCardImage(suitID: Int): Drawable? {
        loadSuits()

        val lowestManifoldCard = suits[suitID]?.cards?.entries
            ?.minByOrNull { it.key.toIntOrNull() ?: Int.MAX_VALUE }
            ?.value
            ?: return boxCoverImage

        return getCardImage(lowestManifoldCard.id)

    }

    /**
     * Uses the cloth stored under "DeckTableClothSelected_<deck id>", defaulting to 0, which means
     * the deck's last declared cloth.
     */
    val tableClothBackgroundDrawable: Drawable? get() {
        val pref = "DeckTableClothSelected_${deck.id}"
        val tableClothID = AppPreferences.sharedPreferences.getInt(pref, 0)
        return getTableClothBackgroundDrawableForID(tableClothID)
    }

    /**
     * Same preference key and default as tableClothBackgroundDrawable, so the font colour always
     * belongs to the cloth being shown.
     */
    val tableClothFontColor: Int get() {
        val pref = "DeckTableClothSelected_${deck.id}"
        val tableClothID = AppPreferences.sharedPreferences.getInt(pref, 0)
        return getTableClothFontColorForID(tableClothID)
    }

    /**
     * Resolves the cloth: 1_000_000 means the user-made one, any other id means the last declared
     * cloth with that id, and an unmatched 0 means the last declared cloth. A cloth with only a
     * colour is shown as that colour drawn in a circle on the swatch template. An image cloth is
     * returned as a repeating-tile bitmap drawable.
     */
    fun getTableClothSwatchForID(tableClothID: Int): Drawable? {
        var tableCloth = if (tableClothID == 1_000_000) {
            userDefinedTableCloth
        } else {
            deck.tableCloths?.findLast { it.id == tableClothID }
        }


        if (tableCloth == null) {
            deck.tableCloths?.takeIf { it.isNotEmpty() }?.let {
                if (tableClothID == 0) tableCloth = it.last()
            }
        }


        // The return inside this let leaves the whole method, so a colour cloth never reaches the
        // image path; if it has no colour either, the result is null.
        tableCloth?.takeIf {
            it.filename.isNullOrEmpty()
        }?.let {
            // The float overload of Color.argb takes each channel from 0 to 1, so the stored
            // channels must use that range: alpha 1, red 1, green 0, blue 0 gives opaque red.
            return it.color?.let { color ->
                val colorRGBA = Color.argb(
                    color.alpha.toFloat(),
                    color.red.toFloat(), color.green.toFloat(),
                    color.blue.toFloat()
                )

                val bitmap = imageByDrawingCircleOnImage(context, colorRGBA)
                BitmapDrawable(context.resources, bitmap)
            }
        }

        if (tableCloth == null) {
            return null
        }
        val bitmap = getBitMapForTableCloth(tableCloth)
        val bitmapDrawable = BitmapDrawable(context.resources, bitmap)
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        return bitmapDrawable
    }

    /**
     * Resolves the cloth the same way as getTableClothSwatchForID. A colour-only cloth must have a
     * colour, or the !! throws, and becomes a plain ColorDrawable.
     */
    fun getTableClothBackgroundDrawableForID(tableClothID: Int): Drawable? {
        var tableCloth = if (tableClothID == 1_000_000) {
            userDefinedTableCloth
        } else {
            deck.tableCloths?.findLast { it.id == tableClothID }
        }

        if (tableCloth == null) {
            deck.tableCloths?.takeIf { it.isNotEmpty() }?.let {
                if (tableClothID == 0) tableCloth = it.last()
            }
        }

        if (tableCloth == null) {
            return null
        } else if (tableCloth!!.filename.isNullOrEmpty()) {
            val colorRGBA = Color.argb(
                tableCloth!!.color!!.alpha.toFloat(),
                tableCloth!!.color!!.red.toFloat(), tableCloth!!.color!!.green.toFloat(),
                tableCloth!!.color!!.blue.toFloat()
            )
            return ColorDrawable(colorRGBA)
        }

        val bitmap = getBitMapForTableCloth(tableCloth)
        val bitmapDrawable = BitmapDrawable(context.resources, bitmap)

        // Only small images are tiled
        if ((bitmap?.width ?: 0) <= 700 && (bitmap?.height ?: 0) <= 700) {
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }

        return bitmapDrawable
    }

    /**
     * Uses the cloth's label font colour, or black when the cloth has none. An alpha of 0 is
     * raised to 1, so a stored (0,0,0,0) gives opaque black rather than invisible text.
     */
    fun getTableClothFontColorForID(tableClothID: Int): Int {
        val tableCloth = if (tableClothID == 1_000_000) {
            userDefinedTableCloth
        } else {
            deck.tableCloths?.findLast { it.id == tableClothID }
        }

        var modifiableTableCloth = tableCloth

        if (modifiableTableCloth == null) {
            deck.tableCloths?.takeIf { it.isNotEmpty() }?.let {
                if (tableClothID == 0) {
                    modifiableTableCloth = it.last()
                }
            }
        }

        modifiableTableCloth?.labels?.font?.let {
            val colorRGBA = Color.argb(
                if (it.alpha.toFloat() == 0f) 1f else it.alpha.toFloat(),
                it.red.toFloat(), it.green.toFloat(),
                it.blue.toFloat()
            )
            return colorRGBA
        }

        return Color.BLACK
    }

    /**
     * Checks the currently selected cloth, resolved the same way as elsewhere. Image cloths and
     * the case of no cloth return false. For a colour cloth the colour must be present, and it
     * counts as dark when its relative luminance is below 0.5: grey at 0.1 on each channel gives
     * about 0.01, so true.
     */
    fun isTableClothColorDark(): Boolean {
        val pref = "DeckTableClothSelected_${deck.id}"
        val tableClothID = AppPreferences.sharedPreferences.getInt(pref, 0)

        var tableCloth = if (tableClothID == 1_000_000) {
            userDefinedTableCloth
        } else {
            deck.tableCloths?.findLast { it.id == tableClothID }
        }

        if (tableCloth == null) {
            deck.tableCloths?.takeIf { it.isNotEmpty() }?.let {
                if (tableClothID == 0) {
                    tableCloth = it.last()
                }
            }
        }

        if (tableCloth != null) {
            if (!tableCloth!!.filename.isNullOrEmpty()) {
                return false
            }
            val nonNullTableCloth = tableCloth!!
            val colorRGBA = Color.argb(
                nonNullTableCloth.color!!.alpha.toFloat(),
                nonNullTableCloth.color!!.red.toFloat(), nonNullTableCloth.color!!.green.toFloat(),
                nonNullTableCloth.color!!.blue.toFloat()
            )
            return ColorUtils.calculateLuminance(colorRGBA) < 0.5
        }

        return false
    }

    /**
     * Checks only the suits already in the map and does not call loadSuits, so an empty map
     * returns true.
     */
    fun isUserDeckComplete(): Boolean {
        for ((suitID, _) in suits) {
            if (!isUserDeckSuitComplete(suitID)) {
                return false
            }
        }
        return true
    }

    /**
     * suitID must name a loaded suit, or the !! throws. The suit is complete when every card's
     * image file exists in deckDirectory.
     */
    fun isUserDeckSuitComplete(suitID: Int): Boolean {
        val suit = suits[suitID]
        for ((_, card) in suit?.cards!!) {
            val file = File(deckDirectory, card.imageFile)
            if (!file.exists()) {
                return false
            }
        }

        return true
    }

    /**
     * Returns at once when this id is already loaded. A user deck whose deckmeta.json is missing
     * leaves the current deck and directory unchanged. Otherwise deckDirectory is switched before
     * the new metadata is parsed.
     */
    fun loadDeck(deckID: Int) {
        if (deck.id == deckID) {
            return
        }
        val json = if (deckID == 1) {
            val inputStream =
                context.assets.open("defaultdeck/deckmeta.json")
            InputStreamReader(inputStream, Charsets.UTF_8)
        } else {
            val newDeckDirectory = DeckLibrary.deckDirectoryForDeckID(context, deckID)
            val deckJson =
                File(newDeckDirectory, "deckmeta.json")
            if (deckJson.exists()) {
                deckDirectory = newDeckDirectory
                InputStreamReader(FileInputStream(deckJson), Charsets.UTF_8)
            } else {
                return
            }
        }

        // Cartomancy types are stored as their numeric id
        val gson = GsonBuilder()
            .registerTypeAdapter(TarotDeckCartomancyType::class.java, TarotDeckCartomancyTypeAdapter())
            .create()

        deck = gson.fromJson(json, Deck::class.java)
        json.close()

        // Both caches belong to the previous deck: suits is rebuilt on the next lookup, and the
        // user cloth cache is keyed by deck id.
        suits.clear()
        _userDefinedTableCloth = null

        // Only Tarot and Lenormand decks get a bundled tips book list; other types keep just their
        // own library.
        val fileName: String? = when (deck.type?.id) {
            TarotDeckCartomancyType.Tarot -> "TarotTips.json"
            TarotDeckCartomancyType.Lenormand -> "LenormandTips.json"
            else -> null
        }
        fileName?.let {
            val file = "book_library/$it"
            val inputStream = context.assets.open(file)
            val json = InputStreamReader(inputStream, Charsets.UTF_8)

            var topLevelCartomancyBooks =
                gson.fromJson<List<DeckLibraryBook>>(
                    json,
                    object : TypeToken<List<DeckLibraryBook>>() {}.type
                )
            json.close()

            // Bundled books are marked built in and placed after the deck's own books; a deck with
            // no library gets only the bundled list.
            topLevelCartomancyBooks.forEach { book -> book.builtIn = true }

            val books =
                deck.library?.let { bookCollection -> listOf(bookCollection, topLevelCartomancyBooks).flatten() }
                    ?: topLevelCartomancyBooks
            deck.library = books
        }
    }

    /**
     * Does nothing once any suit is loaded. Otherwise each declared suit's cards file becomes a
     * map from card-id string to Card. A later declaration with the same suit id replaces an
     * earlier one.
     */
    fun loadSuits() {
        if (suits.isNotEmpty()) {
            return
        }

        val gson = Gson()
        suits = mutableMapOf()
        deck.suits?.forEach { suit ->
            val json = if (deck.id == 1) {
                val inputStream = context.assets.open("defaultdeck/${suit.cards}")
                InputStreamReader(inputStream, Charsets.UTF_8)
            } else {
                val suitFile = File(deckDirectory, suit.cards)
                if (suitFile.exists()) {
                    InputStreamReader(FileInputStream(suitFile), Charsets.UTF_8)
                } else {
                    // A missing suit file in a user deck skips only that suit.
                    return@forEach
                }
            }
            val cards = gson.fromJson<Map<String, Card>>(
                json, object : TypeToken<Map<String, Card>>() {}.type
            )
            suits[suit.id] = Suit(cards)
            // Close the InputStreamReader after use
            try {
                json.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the shared file that maps deck id to the user-made cloth, or returns an empty mutable
     * map when the file does not exist yet.
     */
    fun loadUserDefinedTableCloths(): MutableMap<Int, TableCloth> {
        val tableClothsFile = userDefinedTableClothsFile()

        if (tableClothsFile.exists()) {
            val gson = Gson()
            val tableClothsMapType = object : TypeToken<MutableMap<Int, TableCloth>>() {}.type
            return InputStreamReader(FileInputStream(tableClothsFile), Charsets.UTF_8).use {
                gson.fromJson<MutableMap<Int, TableCloth>>(it, tableClothsMapType)
            }
        } else {
            return mutableMapOf()
        }
    }

    /**
     * Set only by saveUserDefinedTableCloth and cleared by loadDeck. While it is empty, the getter
     * rereads the file on every access and does not store what it finds.
     */
    private var _userDefinedTableCloth: TableCloth? = null
    val userDefinedTableCloth: TableCloth?
        get() {
            if (_userDefinedTableCloth == null) {
                val tableCloths = loadUserDefinedTableCloths()
                return if (tableCloths.containsKey(deck.id)) {
                    tableCloths[deck.id]
                } else {
                    null
                }
            } else {
                return _userDefinedTableCloth
            }
        }

    /**
     * Reads the whole map, replaces only the current deck's entry, and writes the map back, so the
     * other decks' cloths are kept.
     */
    fun saveUserDefinedTableCloth(tableCloth: TableCloth) {
        _userDefinedTableCloth = tableCloth

        val tableCloths = loadUserDefinedTableCloths()
        tableCloths[deck.id] = tableCloth
        val tableClothsFile = userDefinedTableClothsFile()

        val gson = Gson()
        OutputStreamWriter(FileOutputStream(tableClothsFile), Charsets.UTF_8).use {
            gson.toJson(tableCloths, it)
        }
    }

    /**
     * One file in the top-level cartomancy folder holds the cloths for all decks.
     */
    fun userDefinedTableClothsFile(): File {
        val directory = DeckLibrary.topLevelCartomancyDirectory(context)
        return File(directory, "user_defined_table_cloths.json")
    }
}
