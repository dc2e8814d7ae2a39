/*
 * Adds a card back taken from another deck to the deck being edited when a donor row is clicked.
 * The handler builds a new CardBack entry with a sanitized file name and the editor's next back
 * ID, and adds it to the deck's list. It then copies the image into the deck directory, either
 * from bundled assets or from the donor deck's directory. On success it saves the deck and asks
 * the editor to reload its card backs. On a failed copy it takes the entry back out and saves
 * nothing. The click position is used as the index into donorCardBacks, so that list must match
 * the adapter's row order.
 */
package app.spread;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.tarot.adapter.DonorCardBackViewHolder;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import listitems.ListItem;
import kotlin.text.Regex;

import me.lanlavan.tarotnumerology.tarot.CardBack;
import me.lanlavan.tarotnumerology.tarot.Deck;
import me.lanlavan.tarotnumerology.tarot.DeckLibrary;
import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.tarot.DonorCardBack;
import me.lanlavan.tarotnumerology.ui.tarot.DeckBackEditor;

public final class DonorCardBackClickListener extends ClickEventHook<ListItem> {
   public final DeckBackEditor editor;
   public final List donorCardBacks;

   public DonorCardBackClickListener(DeckBackEditor editor, List donorCardBacks) {
      this.editor = editor;
      this.donorCardBacks = donorCardBacks;
   }

   @Override
   public View onBind(RecyclerView.ViewHolder viewHolder) {
      // Only donor card back rows get this click hook; other view holders return null and are not
      // bound.
      return viewHolder instanceof DonorCardBackViewHolder ? viewHolder.itemView : null;
   }

   @Override
   public void onClick(View v, int position, FastAdapter adapter, ListItem item) {
      DeckBackEditor editor = this.editor;
      DeckManager.Companion companion = DeckManager.Companion;
      Context context = editor.safeContext;
      // The editor's deckManager is refreshed from the current instance for its deckId before the
      // deck is read or changed.
      editor.deckManager = companion.getInstance(context, editor.deckId);
      DonorCardBack donorCardBack = (DonorCardBack)this.donorCardBacks.get(position);
      FloatingActionButton fab = editor.fab;
      // The floating action button is made visible on every click, before the copy result is
      // known.
      fab.setVisibility(View.VISIBLE);
      DeckManager deckManager = editor.deckManager;
      List<CardBack> cardBacks = deckManager.getDeck().getCardBacks();
      List newCardBacks = cardBacks != null ? kotlin.collections.CollectionsKt.toMutableList((Collection)cardBacks) : null;
      if (newCardBacks == null) {
         newCardBacks = new ArrayList<>();
      }

      // Example: deck "Rider Waite", back "Blue #2" and file "back.JPG" give the display name
      // "Rider Waite - Blue #2", safe name "rider_waite_-_blue__2" and file name
      // "rider_waite_-_blue__2.JPG". The extension keeps its case, and a source file with no dot
      // gives a name ending in ".".
      String cardBackName = donorCardBack.getDeckName() + " - " + donorCardBack.getCardBack().getName();
      String extension = kotlin.text.StringsKt.substringAfterLast(donorCardBack.getCardBack().getFilename(), '.', "");
      String safeName = new Regex("[^a-zA-Z0-9.-]").replace(cardBackName, "_").toLowerCase();
      String fileName = safeName + "." + extension;
      // The ID is taken, then the editor's counter is advanced, so each click in one editor
      // session gets a distinct ID.
      int backId = editor.nextBackId++;
      CardBack newCardBack = new CardBack(backId, cardBackName, fileName);
      // The entry is added before the image copy and is withdrawn again, unsaved, when the copy
      // fails.
      newCardBacks.add(newCardBack);
      deckManager.getDeck().setCardBacks(newCardBacks);
      File target = new File(deckManager.getDeckDirectory(), newCardBack.getFilename());
      boolean copied = true;
      // A donor with no directory is a bundled deck, whose images live under "defaultdeck/" in the
      // app assets.
      if (donorCardBack.getDirectory() == null) {
         // Copy the bundled card back image from the assets; on failure the new entry is withdrawn.
         try {
            Context assetContext = editor.safeContext;
            InputStream input = assetContext.getAssets().open("defaultdeck/" + donorCardBack.getCardBack().getFilename());
            try {
               try {
                  try {
                     // FileOutputStream creates or overwrites the target, so an asset copy
                     // replaces any file already at that name.
                     FileOutputStream output = new FileOutputStream(target);
                     try {
                        kotlin.io.ByteStreamsKt.copyTo(input, output, 8192);
                     } catch (Throwable t) {
                        kotlin.io.CloseableKt.closeFinally(output, t);
                        throw t;
                     }
                     kotlin.io.CloseableKt.closeFinally(output, null);
                  } catch (Throwable t) {
                     kotlin.io.CloseableKt.closeFinally(input, t);
                     throw t;
                  }
                  kotlin.io.CloseableKt.closeFinally(input, null);
               } catch (Exception e) {
                  e.getMessage();
                  copied = false;
               }
            } catch (Throwable t) {
               kotlin.io.CloseableKt.closeFinally(input, t);
               throw t;
            }
            kotlin.io.CloseableKt.closeFinally(input, null);
         } catch (IOException e) {
            e.getMessage();
            copied = false;
         }
      } else {
         File source = new File(donorCardBack.getDirectory(), donorCardBack.getCardBack().getFilename());

         try {
            // Overwrite is false, so an existing target raises FileAlreadyExistsException instead
            // of being replaced.
            kotlin.io.FilesKt.copyTo(source, target, false, 8192);
         } catch (Exception e) {
            e.getMessage();
            // An image already in the deck directory under this name counts as copied.
            copied = e instanceof kotlin.io.FileAlreadyExistsException;
         }
      }

      if (!copied) {
         // The entry is removed by identity from the same list that was set on the deck, returning
         // the deck's list to its earlier contents apart from being a copy.
         newCardBacks.remove(newCardBack);
         deckManager.getDeck().setCardBacks(newCardBacks);
         return;
      }

      DeckLibrary.Companion library = DeckLibrary.Companion;
      Deck deck = deckManager.getDeck();
      // Saving comes after a successful copy, and the saved deck includes the new entry.
      library.saveUserDeckToDirectory(deck, deckManager.getDeckDirectory());
      // Reloading happens only after saving, so the editor lists the entry from the saved deck.
      editor.reloadCardBacks();
   }
}
