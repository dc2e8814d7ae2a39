/*
 * Takes a new user deck's editor through two additions: a solid colour table cloth and a card back
 * from another deck. Each addition starts at a floating button and a source dialog. The test
 * compares the list's row count before and after, and reads deckmeta.json for the saved entry.
 * Every tap is followed by idle, so navigation and dialogs settle before the next dialog is
 * fetched.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Application
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.colorpickerview.ColorPickerView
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
class DeckTableClothTest {

    @Test
    fun aSolidColourClothAndADonorCardBackAreSavedInTheDeckAndListed() {
        val app = tarotApp()
        val (activity, host, deck) = createUserDeck()
        host.navController.navigate(IdResources.action_deckCreator_to_deckEditor, Bundle().apply { putInt("deckID", deck.id) })
        idle()

        activity.findViewById<View>(IdResources.userDeckTableClothsCell).performClick()
        idle()
        // The count is taken before adding, so the check does not depend on how many cloths a new
        // deck starts with.
        val clothCount = activity.findViewById<RecyclerView>(IdResources.list).adapter!!.itemCount
        activity.findViewById<View>(IdResources.deck_table_cloth_create_fab).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1) // solid color
        idle()
        // Choosing solid colour navigates to the colour picker destination.
        assertEquals(IdResources.deckClothColorPicker, host.navController.currentDestination!!.id)

        // The colour picker sheet opens at once; a colour is picked and confirmed.
        val sheet = ShadowDialog.getLatestDialog()
        // Red has the RGB components 1, 0 and 0 that the deckmeta.json check below expects.
        sheet.findViewById<ColorPickerView>(IdResources.colorPickerView).selectByHsvColor(Color.RED)
        sheet.findViewById<Button>(IdResources.button_ok).performClick()
        idle()
        // After OK, a naming dialog opens with its EditText inside AppCompat's custom frame.
        val naming = ShadowDialog.getLatestDialog() as AlertDialog
        (naming.findViewById<android.widget.FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText("Red Velvet")
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0) // white font
        // Picking the font ends the dialogs, and back then leaves the picker for the cloth list.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()

        assertEquals(IdResources.deckTableClothEditor, host.navController.currentDestination!!.id)
        assertEquals(clothCount + 1, activity.findViewById<RecyclerView>(IdResources.list).adapter!!.itemCount)
        val meta = File(deck.directory!!, "deckmeta.json").readText()
        // The regex needs the exact key order (Title, then Color with Green, Blue, Red and Alpha)
        // and decimal values. Any change in how the JSON is written breaks it.
        assertTrue(meta, Regex("\"Title\":\"Red Velvet\",\"Color\":\\{\"Green\":0\\.0,\"Blue\":0\\.0,\"Red\":1\\.0,\"Alpha\":1\\.0}").containsMatchIn(meta))

        // A card back taken from the default deck is copied in and listed too.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // From the deck editor, the card backs cell opens the list of backs.
        activity.findViewById<View>(IdResources.userDeckCardBacksCell).performClick()
        idle()
        val backs = activity.findViewById<RecyclerView>(IdResources.list)
        val backCount = backs.adapter!!.itemCount
        activity.findViewById<View>(IdResources.deck_back_creator_fab).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1) // from another deck
        idle()
        // After choosing "from another deck", the first row of this list is picked and the count
        // is read again from the same RecyclerView object.
        backs.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(backCount + 1, backs.adapter!!.itemCount)
        // The copied back's file name starts with the default deck's title in lower case with
        // underscores. single fails if no file or more than one file matches.
        val back = deck.directory!!.listFiles()!!.single { it.name.startsWith("1910_waite_smith_tarot_-_") }
        // The meta file refers to the copied back by its file name.
        assertTrue(File(deck.directory!!, "deckmeta.json").readText().contains(back.name))
    }

}
