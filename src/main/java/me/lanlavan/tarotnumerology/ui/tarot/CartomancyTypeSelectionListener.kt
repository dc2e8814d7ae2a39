/*
 * Reacts to a picked cartomancy type name by resolving it through TarotDeckCartomancyType.byName,
 * storing the result in the fragment's cartomancyTypeButton tag, and then branching on that tag to
 * set the button label and reshape the suit section through DeckCreateNew.updateSuitLayout. The
 * fixed types hide the slider and card-count blocks and prefill suit names, while UserDefined
 * shows them and starts from one suit. The fragment's views must already be bound in onCreateView
 * before this runs.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.view.View

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType

/**
 * Implements the plain function type, so an instance can be passed wherever a (String?) -> Unit
 * callback is expected.
 */
internal class CartomancyTypeSelectionListener(
    private val deckCreateNew: DeckCreateNew
) : (String?) -> Unit {
    override fun invoke(name: String?) {
        // A null name changes nothing. A name that resolves to no listed type still overwrites the
        // tag, but no branch matches, so the label and layout stay as they were.
        if (name != null) {
            deckCreateNew.cartomancyTypeButton.tag = TarotDeckCartomancyType.byName[name]
            when (deckCreateNew.cartomancyTypeButton.tag) {
                TarotDeckCartomancyType.Tarot -> {
                    deckCreateNew.cartomancyTypeButton.text = "Tarot"
                    // Five names fill every suit row, so all five rows show with the Tarot suit
                    // names prefilled.
                    DeckCreateNew.updateSuitLayout(deckCreateNew, View.GONE, false, "Wands", "Pentacles", "Swords", "Cups", "Major Arcana")
                }

                // Lenormand, Oracle and Kipper each pass one name, so only the first row shows and
                // it reads Cards.
                TarotDeckCartomancyType.Lenormand -> {
                    deckCreateNew.cartomancyTypeButton.text = "Lenormand"
                    DeckCreateNew.updateSuitLayout(deckCreateNew, View.GONE, false, "Cards")
                }

                TarotDeckCartomancyType.Oracle -> {
                    deckCreateNew.cartomancyTypeButton.text = "Oracle"
                    DeckCreateNew.updateSuitLayout(deckCreateNew, View.GONE, false, "Cards")
                }

                TarotDeckCartomancyType.Kipper -> {
                    deckCreateNew.cartomancyTypeButton.text = "Kipper"
                    DeckCreateNew.updateSuitLayout(deckCreateNew, View.GONE, false, "Cards")
                }

                TarotDeckCartomancyType.Runes -> {
                    deckCreateNew.cartomancyTypeButton.text = "Runes"
                    DeckCreateNew.updateSuitLayout(deckCreateNew, View.GONE, false, "Runes")
                }

                TarotDeckCartomancyType.UserDefined -> {
                    deckCreateNew.cartomancyTypeButton.text = "User Defined"
                    // VISIBLE reveals the slider and type-name container, and true shows the
                    // card-count blocks; all five fields get placeholder names before the next
                    // steps cut the visible rows back to one.
                    DeckCreateNew.updateSuitLayout(deckCreateNew, View.VISIBLE, true, "Suit 1", "Suit 2", "Suit 3", "Suit 4", "Suit 5")
                    deckCreateNew.suitSeekBar.progress = 0 // Start with 1 suit visible
                    deckCreateNew.setSuitCountText(1)
                    deckCreateNew.updateSuitVisibility(1)

                    deckCreateNew.updateSuitVisibility(1)

                    // set the number of cards blocks to be visible
                    deckCreateNew.setNumCardsVisible(true)
                }
            }
        }
    }

}
