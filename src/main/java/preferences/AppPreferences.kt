package preferences

import android.content.SharedPreferences
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType

/**
 * The app's "UserPreferences" store, set by App.onCreate, and the lists kept in it: the favourite
 * spread ids of each cartomancy type and the card back and table cloth chosen for each deck.
 */
object AppPreferences {
    lateinit var sharedPreferences: SharedPreferences

    /** Favourite spread ids of [type], newest choices where the callers put them; a fresh list. */
    @JvmStatic
    fun getFavouriteSpreads(type: TarotDeckCartomancyType): MutableList<String> =
        sharedPreferences.getString("FavouriteSpreads_" + type.name, null)
            ?.split(",")?.filter { it.isNotEmpty() }?.toMutableList() ?: mutableListOf()

    @JvmStatic
    fun saveFavouriteSpreads(type: TarotDeckCartomancyType, ids: List<String>) {
        sharedPreferences.edit().putString("FavouriteSpreads_" + type.name, ids.joinToString(",")).apply()
    }

    @JvmStatic
    fun setDeckBack(deckId: Int, index: Int) {
        sharedPreferences.edit().putInt("DeckBackSelected_$deckId", index).apply()
    }

    @JvmStatic
    fun setDeckTableCloth(deckId: Int, index: Int) {
        sharedPreferences.edit().putInt("DeckTableClothSelected_$deckId", index).apply()
    }
}
