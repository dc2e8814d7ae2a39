package me.lanlavan.tarotnumerology.tarot

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType

/**
 * Holds the bundled spreads of one category of one cartomancy type at a time, in the order of
 * spreads.json.
 */
object CategorySpreadsContent {
    var categorySpreads: List<SpreadFormat> = emptyList()
        private set

    fun initialize(context: Context, type: TarotDeckCartomancyType, categoryId: Int) {
        // User-defined decks use the Tarot spreads, as they use the Tarot categories.
        val cartomancy = if (type == TarotDeckCartomancyType.UserDefined) TarotDeckCartomancyType.Tarot else type
        val gson = GsonBuilder()
            .registerTypeAdapter(TarotDeckCartomancyType::class.java, TarotDeckCartomancyTypeAdapter())
            .create()
        val spreads = context.assets.open("spread_formats/spreads.json").reader().use {
            gson.fromJson<Map<String, SpreadFormat>>(it, object : TypeToken<Map<String, SpreadFormat>>() {}.type)
        }
        categorySpreads = spreads.values.filter { it.cartomancy == cartomancy && it.category == categoryId }
    }
}
