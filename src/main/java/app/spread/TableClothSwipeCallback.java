/*
 * Swipe handler for the table cloth list: a left or right swipe removes that table cloth. It
 * reloads the deck manager, deletes the swiped entry's file from the deck directory, drops the
 * entry from the deck's list and saves the deck back to its directory. Last, it removes the same
 * row from the adapter. The adapter's rows must follow the deck's table cloth order, since one
 * position indexes both.
 */
package app.spread;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import me.lanlavan.tarotnumerology.tarot.Deck;
import me.lanlavan.tarotnumerology.tarot.DeckLibrary;
import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.tarot.TableCloth;
import me.lanlavan.tarotnumerology.ui.tarot.DeckTableClothEditor;

import com.mikepenz.fastadapter.adapters.ItemAdapter;
import kotlin.collections.CollectionsKt;

public final class TableClothSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final DeckTableClothEditor editor;
    public final ItemAdapter adapter;

    public TableClothSwipeCallback(DeckTableClothEditor deckTableClothEditor, ItemAdapter listAdapter) {
        // Zero drag flags disable dragging; LEFT and RIGHT enable swiping both ways, and direction
        // is not read afterwards.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.editor = deckTableClothEditor;
        this.adapter = listAdapter;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Table cloths cannot be reordered, so moves are ignored
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can return NO_POSITION (-1) while a layout is pending. The range
        // checks below then skip both removals, and the deck is still saved.
        int index = viewHolder.getAdapterPosition();
        DeckManager.Companion companion = DeckManager.Companion;
        DeckTableClothEditor deckTableClothEditor = this.editor;
        Context context = deckTableClothEditor.safeContext;
        // The manager is fetched again and stored on the editor, so later steps here and the
        // editor share the same deck.
        DeckManager instance = companion.getInstance(context, deckTableClothEditor.deckId);
        deckTableClothEditor.deckManager = instance;
        List<TableCloth> tableCloths = instance.getDeck().getTableCloths();
        // Copies into a mutable list, or starts empty when the deck has none, so removal leaves
        // the deck's own list untouched until setTableCloths.
        List list = tableCloths != null ? CollectionsKt.toMutableList((Collection) tableCloths) : new ArrayList();
        if (index >= 0 && index < list.size()) {
            TableCloth tableCloth = (TableCloth) list.get(index);
            // Entries without a file name skip the disk step but are still removed from the list.
            if (tableCloth.getFilename() != null) {
                File deckDirectory = deckTableClothEditor.deckManager.getDeckDirectory();
                File file = new File(deckDirectory, tableCloth.getFilename());
                if (file.exists()) {
                    file.delete();
                }
            }
            list.remove(index);
        }
        Deck deck2 = deckTableClothEditor.deckManager.getDeck();
        // An emptied list is stored as null rather than an empty list, the same form the null
        // check above accepts.
        deck2.setTableCloths(!list.isEmpty() ? list : null);
        DeckLibrary.Companion companion2 = DeckLibrary.Companion;
        Deck deck3 = deckTableClothEditor.deckManager.getDeck();
        DeckManager deckManager = deckTableClothEditor.deckManager;
        File deckDirectory = deckManager.getDeckDirectory();
        // Throws NullPointerException before saving if the deck manager has no directory.
        Objects.requireNonNull(deckDirectory);
        companion2.saveUserDeckToDirectory(deck3, deckDirectory);
        ItemAdapter listModel = this.adapter;
        // The list model is expected to follow the deck's order, so the same index is removed.
        if (index >= 0 && index < ((Collection) listModel.getAdapterItems()).size()) {
            // The row is removed last, after the deck is saved. An index outside the adapter's
            // items leaves the rows unchanged.
            listModel.remove(index);
        }
    }
}
