/*
 * Handles a click on a donor table cloth row by copying that cloth into the deck being edited. It
 * reacquires the editor's deck manager and appends a copy of the donor cloth, with a combined
 * title and the editor's next id. It then copies the image file into the deck directory, either
 * from the bundled assets or from the donor's directory. Afterwards, the deck is saved and the
 * editor's cloth list is reloaded.
 */
package app.spread

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.tarot.adapter.DonorTableClothItem
import app.tarot.adapter.DonorTableClothViewHolder
import listitems.ListItem
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.DonorTableCloth
import me.lanlavan.tarotnumerology.ui.tarot.DeckTableClothEditor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class TableClothImporter(
    private val editor: DeckTableClothEditor,
    private val donorCloths: List<DonorTableCloth>
) : ClickEventHook<ListItem>() {

    /**
     * The click is bound to the whole row, and only for donor table cloth holders; any other
     * holder returns null and gets no hook.
     */
    override fun onBind(holder: RecyclerView.ViewHolder): View? =
        (holder as? DonorTableClothViewHolder)?.itemView

    override fun onClick(v: View, position: Int, adapter: FastAdapter<ListItem>, item: ListItem) {
        // only donor table cloth items are expected here
        item as DonorTableClothItem
        val context = editor.safeContext

        // The deck manager is reacquired here, and every later read and write below goes through
        // this instance.
        editor.deckManager = DeckManager.getInstance(context, editor.deckId)

        // The donor is chosen by adapter position, so donorCloths must be in the same order as the
        // adapter's items.
        val donor = donorCloths[position]
        val button = editor.fab

        button.visibility = View.VISIBLE

        val donorDeckManager = editor.deckManager

        val newCloths = (donorDeckManager.deck.tableCloths?.toMutableList() ?: mutableListOf()).apply {
            val donorTitle = "${donor.deckName} - ${donor.tableCloth.title}"
            val newCloth = donor.tableCloth.copy().apply {
                title = donorTitle
                // Post-increment: the cloth takes the current id, and the editor's counter moves
                // on, so repeated imports get distinct ids.
                id = editor.nextClothId++
            }

            add(newCloth)
        }

        editor.deckManager.deck.tableCloths = newCloths

        // With no filename, the cloth is still added and saved, only the file copy is skipped. A
        // failed copy withdraws the new cloth.
        donor.tableCloth.filename?.takeIf { !it.isEmpty() }?.also {
            val destDir = editor.deckManager.deckDirectory
            // The copy keeps the donor's filename. If a file of that name already exists,
            // File.copyTo fails, and the cloth is withdrawn.
            val newFile = File(destDir, newCloths.last().filename)
            var copied = true

            // With no donor directory, the image is read from the bundled default deck in the app
            // assets.
            if (donor.directory == null) {
                try {
                    editor.safeContext.assets.open("defaultdeck/" + donor.tableCloth.filename).use { inputStream ->
                        try {
                            FileOutputStream(newFile).use { outputStream ->
                                inputStream.copyTo(outputStream, 8 * 1024)
                            }
                        } catch (e: Exception) {
                            e.message
                            copied = false
                        }
                    }
                } catch (e: IOException) {
                    e.message
                    copied = false
                }
            } else {
                val source = File(donor.directory, donor.tableCloth.filename)

                try {
                    source.copyTo(newFile)
                } catch (e: Exception) {
                    e.message
                    copied = false
                }
            }

            // The image is not in the deck directory, so the new cloth is not kept in the deck.
            if (!copied) {
                newCloths.removeAt(newCloths.lastIndex)
                editor.deckManager.deck.tableCloths = newCloths
            }
        }

        // The deck is saved whether or not the copy succeeded. The deck directory must be non-null
        // at this point.
        DeckLibrary.saveUserDeckToDirectory(editor.deckManager.deck, editor.deckManager.deckDirectory!!)

        editor.loadTableCloths()
    }
}
