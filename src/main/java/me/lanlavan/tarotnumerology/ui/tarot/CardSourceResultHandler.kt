/*
 * Hands a picker intent to the editor's card source launcher, which handles the returned image.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.content.Intent

class CardSourceResultHandler(private val editor: DeckCardEditor) : Function1<Intent, Unit> {

    override fun invoke(intent: Intent) {
        editor.cardSourceLauncher.launch(intent)
    }

}
