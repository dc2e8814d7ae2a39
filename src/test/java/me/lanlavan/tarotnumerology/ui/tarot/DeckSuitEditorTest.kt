/*
 * Creates a user deck, opens its editor and taps the Wands suit row, found by its suit ID tag, to
 * reach the suit editor. The new name is submitted with the keyboard's done action and confirmed
 * in a dialog. The test then reads the suit's cards file and deckmeta.json from disk.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.tarotApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import resources2.IdResources
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeckSuitEditorTest {

    @Test
    fun renamingASuitFromTheDeckEditorRenamesItsCardsInTheSuitFile() {
        val app = tarotApp()
        val (activity, host, deck) = createUserDeck()

        host.navController.navigate(IdResources.action_deckCreator_to_deckEditor, Bundle().apply { putInt("deckID", deck.id) })
        idle()
        // The suit is looked up by title before the rename, so its ID and file name stay valid
        // afterwards.
        val wands = DeckManager.getInstance(app, deck.id).deck.suits!!.first { it.title == "Wands" }
        viewsTagged(activity.window.decorView, wands.id).single().performClick()
        idle()
        assertEquals(IdResources.deckSuitEditor, host.navController.currentDestination!!.id)

        val name = activity.findViewById<EditText>(IdResources.userSuitName)
        name.setText("Rods")
        // The rename starts from the editor's done action, not from a save button.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The confirmation's positive button applies the rename before the files are read.
        idle()

        // wands.cards is the suit's file name inside the deck directory.
        val suitJson = File(deck.directory!!, wands.cards).readText()
        // The file text is passed as the failure message. Each card must now be named with "Rods",
        // and no "Wands" text may remain.
        assertTrue(suitJson, suitJson.contains("Ace of Rods") && !suitJson.contains("Wands"))
        // The suit's new title also reaches the deck's meta file.
        assertTrue(File(deck.directory!!, "deckmeta.json").readText().contains("\"Rods\""))
    }
}
