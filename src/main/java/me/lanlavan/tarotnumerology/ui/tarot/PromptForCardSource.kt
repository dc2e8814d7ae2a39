/*
 * Acts on the chosen option's label. "Camera, Photos & Files" builds an image picker that crops to
 * 618×1000 and saves into the deck folder, and its intent goes to CardSourceResultHandler. "Other
 * Deck" navigates to the card selector with this deck's id. Any other label does nothing.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.os.Bundle
import com.github.dhaval2404.imagepicker.ImagePicker
import me.lanlavan.tarotnumerology.R
import app.navigation.safeNavigate as navigateTo

class PromptForCardSource(private val editor: DeckCardEditor) : Function1<String, Unit> {

    override fun invoke(which: String) {
        if (which == "Camera, Photos & Files") {
            ImagePicker.with(editor)
                .compress(100)
                .maxResultSize(618, 1000)
                .crop(618f, 1000f)
                .saveDir(editor.deckManager.deckDirectory!!)
                .createIntent(CardSourceResultHandler(editor))
        } else {
            if (which == "Other Deck") {
                val bundle = Bundle()
                bundle.putBoolean("suitOnly", false)
                bundle.putInt("deckID", editor.deckId)

                editor.safeNavController.navigateTo(R.id.action_deckCardEditor_to_deckCardSelector,
                    bundle)
            }
        }
    }

}
