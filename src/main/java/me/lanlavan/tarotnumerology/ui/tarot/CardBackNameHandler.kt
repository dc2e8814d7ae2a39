package me.lanlavan.tarotnumerology.ui.tarot

import java.io.File

import me.lanlavan.tarotnumerology.tarot.CardBack
import me.lanlavan.tarotnumerology.tarot.DeckLibrary

internal class CardBackNameHandler(
    private val editor: DeckBackEditor,
    private val file: File
): Function1<String, Unit> {
    override fun invoke(name: String) {
        // name is the user-supplied name for the back.
        val cardBack = CardBack(
            editor.nextBackId++,
            name,
            file.name
        )

        // Append it to the deck's list of backs
        val backs = editor.deckManager.deck.cardBacks?.toMutableList() ?: ArrayList()
        backs.add(cardBack)
        editor.deckManager.deck.cardBacks = backs
        DeckLibrary.saveUserDeckToDirectory(editor.deckManager.deck, editor.deckManager.deckDirectory!!)

        // Refresh so we see it in the editor:
        editor.reloadCardBacks()
    }
}
