/*
 * Copies one suit's card images from a source deck into the deck being edited, given a
 * "deckId,suitId" string. It loads the source deck through the editor's deck manager to read the
 * suit and its base path, then switches back to the edited deck so images are written into its
 * directory. Cards are first matched by id. If any card is missing or a copy fails, the whole suit
 * is copied again by pairing both suits' cards in sorted order. Afterwards the deck is saved and
 * the editor refreshed.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import app.core.SortComparator
import java.io.File
import java.io.IOException
import me.lanlavan.tarotnumerology.tarot.Card
import me.lanlavan.tarotnumerology.tarot.Suit

// Takes a "deckId,suitId" selection and copies that suit's card images into the deck being edited.
internal class DeckSuitEditorOnViewCreated(private val editor: DeckSuitEditor) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        val pair = p1 as String?
        val parts = pair?.split(",")
        // Null input, or anything other than exactly two comma-separated parts, is ignored.
        // Non-numeric parts make toInt throw. For example, "3,2" selects deck 3, suit 2.
        if (parts == null || parts.size != 2) return Unit
        val sourceDeckId = parts[0].toInt()
        val sourceSuitId = parts[1].toInt()
        editor.deckManager.loadDeck(sourceDeckId)
        editor.deckManager.loadSuits()
        val sourceSuit = editor.deckManager.suits[sourceSuitId]
        // Read before the edited deck is reloaded below, so it holds the source deck's base path.
        val sourceDeckBaseUrl = editor.deckManager.deckBaseURL
        var copiedAll = true
        if (sourceSuit != null) {
            sourceSuit.toString()
            // Target files are resolved against deckDirectory, so the manager must point at the
            // edited deck again first.
            editor.deckManager.loadDeck(editor.deckId)
            for (targetCard in editor.suitCards.cards.values) {
                val sourceCard = sourceSuit.cards[targetCard.id.toString()]
                // A missing id stops the loop. Images already copied stay, and the fallback
                // overwrites them.
                if (sourceCard == null) {
                    copiedAll = false
                    break
                }
                // Deck 1 is read from bundled assets under defaultdeck; any other deck is read as
                // a file under its base path.
                val imagePath = if (sourceDeckId == 1) {
                    "defaultdeck/${sourceCard!!.imageFile}"
                } else {
                    "$sourceDeckBaseUrl/${sourceCard!!.imageFile}"
                }
                val targetImageFile = File(editor.deckManager.deckDirectory, targetCard!!.imageFile)
                if (sourceDeckId == 1) {
                    try {
                        editor.safeContext.assets.open(imagePath).use { inputFile ->
                            targetImageFile.outputStream().use { fileOutputStream -> inputFile.copyTo(fileOutputStream) }
                        }
                    } catch (e: IOException) {
                        e.message
                        copiedAll = false
                    }
                } else {
                    val sourceImage = File(imagePath)
                    try { sourceImage.copyTo(targetImageFile, true) } catch (e2: Exception) { e2.message; copiedAll = false }
                }
            }
            // Matching by card id failed: pair the cards of both suits in sorted order instead.
            if (!copiedAll) {
                val targetCardList = editor.suitCards.cards.values.sortedWith(SortComparator(16))
                val sourceCardList = sourceSuit.cards.values.sortedWith(SortComparator(17))
                // zip stops at the shorter list, leaving extra target cards unchanged. Copy
                // failures here are ignored.
                for ((targetCard, sourceCard) in targetCardList.zip(sourceCardList)) {
                    val imagePath = if (sourceDeckId == 1) {
                        "defaultdeck/${sourceCard.imageFile}"
                    } else {
                        "$sourceDeckBaseUrl/${sourceCard.imageFile}"
                    }
                    val destFile = File(editor.deckManager.deckDirectory, targetCard.imageFile)
                    if (sourceDeckId == 1) {
                        try {
                            editor.safeContext.assets.open(imagePath).use { input ->
                                destFile.outputStream().use { output -> input.copyTo(output) }
                            }
                        } catch (e2: IOException) { e2.message }
                    } else {
                        val source = File(imagePath)
                        try { source.copyTo(destFile, true) } catch (e3: Exception) { e3.message }
                    }
                }
            }
            // Runs whenever the source suit exists, even if some copies failed.
            editor.saveDeck()
            editor.refreshCards()
        }
        return Unit
    }
}
