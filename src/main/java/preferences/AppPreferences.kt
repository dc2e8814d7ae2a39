package preferences

import android.content.Context
import android.content.SharedPreferences
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import prefs.getEncryptedPreferences

/**
 * The app's "UserPreferences" store, set by App.onCreate, and the lists kept in it: the favourite
 * spread ids of each cartomancy type and the card back and table cloth chosen for each deck.
 * The Pro status and the installed store decks, which billing sets, are kept in the encrypted
 * preferences.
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

    /** The Pro subscription status last read from the billing purchases. */
    @JvmStatic
    fun isProUser(context: Context): Boolean =
        context.getEncryptedPreferences()?.getBoolean("pro_user", false) == true

    @JvmStatic
    fun setProUser(context: Context, pro: Boolean) {
        context.getEncryptedPreferences()?.edit()?.putBoolean("pro_user", pro)?.apply()
    }

    /** Ids of the store decks installed from a purchase or a free download. */
    @JvmStatic
    fun getPurchasedDeckIds(context: Context): MutableSet<Int> =
        context.getEncryptedPreferences()?.getStringSet("installed_decks", null)
            ?.mapTo(HashSet()) { it.toInt() } ?: HashSet()

    @JvmStatic
    fun markDeckInstalled(context: Context, deckId: Int) {
        val ids = getPurchasedDeckIds(context).map { it.toString() }.toMutableSet()
        ids.add(deckId.toString())
        context.getEncryptedPreferences()?.edit()?.putStringSet("installed_decks", ids)?.apply()
    }
}
