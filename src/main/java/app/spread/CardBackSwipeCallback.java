/*
 * Deletes a card back from a user deck when its row is swiped left or right. The callback removes
 * the image file, drops the entry from the deck's card-back list, saves the deck to its directory
 * and only then removes the row from the adapter. The adapter position is used as the index into
 * the deck's list, so both must stay in the same order. Every index use is bounds-checked, so an
 * out-of-range position skips that step instead of throwing.
 */
package app.spread;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.mikepenz.fastadapter.adapters.ItemAdapter;

import me.lanlavan.tarotnumerology.tarot.CardBack;
import me.lanlavan.tarotnumerology.tarot.Deck;
import me.lanlavan.tarotnumerology.tarot.DeckLibrary;
import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.ui.tarot.DeckBackEditor;

public final class CardBackSwipeCallback extends ItemTouchHelper.SimpleCallback {
   public final DeckBackEditor editor;
   public final ItemAdapter adapter;

   public CardBackSwipeCallback(DeckBackEditor editor, ItemAdapter adapter) {
      // Drag directions are 0, so rows cannot be dragged; both horizontal swipe directions delete.
      super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
      this.editor = editor;
      this.adapter = adapter;
   }

   @Override
   public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      // Moving card backs is not handled.
      return false;
   }

   @Override
   public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      int pos = viewHolder.getAdapterPosition();
      DeckManager.Companion companion = DeckManager.Companion;
      DeckBackEditor editor = this.editor;
      Context context = editor.safeContext;
      // The editor's deckManager is replaced with the current instance for its deckId before each
      // deletion, and the rest of the method works through it.
      editor.deckManager = companion.getInstance(context, editor.deckId);
      DeckManager deckManager = editor.deckManager;
      List<CardBack> cardBacks = deckManager.getDeck().getCardBacks();
      // A row already gone from the adapter reports position -1, which yields no card back, so no
      // file is touched.
      CardBack cardBack = cardBacks != null && pos >= 0 && pos < cardBacks.size() ? cardBacks.get(pos) : null;
      if (cardBack != null) {
         File file = new File(deckManager.getDeckDirectory(), cardBack.getFilename());
         if (file.exists()) {
            file.delete();
         }
      }

      List<CardBack> currentCardBacks = deckManager.getDeck().getCardBacks();
      // The list is edited as a mutable copy and set back on the deck instead of changed in place.
      List newCardBacks = currentCardBacks != null ? kotlin.collections.CollectionsKt.toMutableList((Collection)currentCardBacks) : null;
      if (newCardBacks == null) {
         newCardBacks = new ArrayList<>();
      }

      if (pos >= 0 && pos < newCardBacks.size()) {
         newCardBacks.remove(pos);
      }

      // An empty list is stored as null, the same state the null checks above treat as "no card
      // backs".
      if (newCardBacks.isEmpty()) {
         deckManager.getDeck().setCardBacks(null);
      } else {
         deckManager.getDeck().setCardBacks(newCardBacks);
      }

      DeckLibrary.Companion library = DeckLibrary.Companion;
      Deck deck = deckManager.getDeck();
      // The deck is saved before the row leaves the list, so the stored deck already lacks the
      // entry when the UI updates.
      library.saveUserDeckToDirectory(deck, deckManager.getDeckDirectory());
      if (pos >= 0 && pos < this.adapter.getAdapterItems().size()) {
         this.adapter.remove(pos);
      }
   }
}
