/*
 * Offers two ways to add a card back to the deck edited by the given DeckBackEditor, chosen by
 * comparing the picked label with two localized strings; any other label does nothing. The
 * camera/files path builds an image-picker request and launches it through the editor's registered
 * result launcher, so the picked image arrives in the callback the editor registered. The donor
 * path swaps the editor's list for a new adapter holding card backs loaded for the current deck
 * id.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import app.spread.DonorCardBackClickListener
import listitems.ListItem
import app.tarot.adapter.DonorCardBackItem
import com.github.dhaval2404.imagepicker.ImagePicker
import app.resources2.StringResources

import me.lanlavan.tarotnumerology.tarot.DeckLibrary

internal class AddNewCardBackSource(private val editor: DeckBackEditor) : Function1<String?, Unit> {
    override fun invoke(sourceName: String?) {
        // 1) New image from the camera or from files
        if (sourceName == editor.getString(StringResources.camera_photos_files)) {
            val request = ImagePicker.with(editor)
            request.compress(100)
            request.maxResultSize(618, 1000)
            request.crop(618f, 1000f)
            // Throws if the deck has no directory, before any intent is built.
            request.saveDir(editor.deckManager.deckDirectory!!)
            // The intent is only built here; the picker screen opens when the editor's launcher
            // runs it.
            request.createIntent { intent ->
                editor.startForBackImageResult.launch(intent)
            }
        }
        // 2) Reuse a card back from another deck
        else if (sourceName == editor.getString(StringResources.from_another_deck)) {
            // The add button is hidden while the donor list replaces the deck's own backs.
            editor.fab.visibility = View.GONE
            // We show the donor decks' backs
            val itemCollection = ItemAdapter<ListItem>()
            val adapter2 = FastAdapter.with(itemCollection)
            editor.list.layoutManager = LinearLayoutManager(editor.context)
            editor.list.adapter = adapter2

            val backs = DeckLibrary.getInstance(editor.safeContext).loadListOfCardBacks(editor.deckId)
            for (back in backs) {
                itemCollection.add(DonorCardBackItem(back))
            }
            // The hook receives the same list that filled the adapter, so item positions line up
            // with entries in backs.
            adapter2.addEventHook(
                DonorCardBackClickListener(editor, backs)
            )
        }
    }
}
