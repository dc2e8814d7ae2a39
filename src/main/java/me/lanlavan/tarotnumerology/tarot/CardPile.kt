package me.lanlavan.tarotnumerology.tarot

import android.content.Context
import androidx.core.content.edit
import preferences.AppPreferences
import kotlin.random.Random

/**
 * A deck's cards as shuffled for one reading. The order is kept for each deck, the way a real deck
 * stays as it was last shuffled, until deleteCardPileForDeck resets it. A negative id is a
 * reversed card.
 */
class CardPile private constructor(val cards: List<Int>) {

    fun deleteCardPileForDeck(deckID: Int) {
        AppPreferences.sharedPreferences.edit { remove("CardPile_$deckID") }
    }

    companion object {
        /**
         * Shuffles the deck's kept pile (at first the cards in deck order) and keeps the new order;
         * with reversed, each card lands either way up.
         */
        fun getInstance(context: Context, deck: Deck, reversed: Boolean): CardPile {
            val key = "CardPile_${deck.id}"
            val kept = AppPreferences.sharedPreferences.getString(key, null)?.split(",")?.map { it.toInt() }
                ?: DeckManager.getInstance(context, deck.id).run {
                    loadSuits()
                    suits.values.flatMap { suit -> suit.cards.values.map { it.id } }
                }
            val pile = kept.shuffled()
            AppPreferences.sharedPreferences.edit { putString(key, pile.joinToString(",")) }
            return CardPile(if (reversed) pile.map { if (Random.nextBoolean()) -it else it } else pile)
        }
    }
}
