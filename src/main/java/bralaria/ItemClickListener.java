/*
 * Routes clicks on rows of FastAdapter lists to the action of the screen that owns the list.
 * onBind picks which row views get the click hook by checking the holder class for the type code,
 * and onClick runs the branch for the same code. That branch casts fragment to one screen class
 * and reads its fields: context, nav controller, deck manager or view binding. Each of these
 * fields must already be set when a row is clicked, or an UninitializedPropertyAccessException is
 * thrown. Most branches navigate with a bundle of ids read from a tag. Others send a selection
 * back to the previous screen or refill the current list in place.
 */
package bralaria;

import app.core.SortComparator;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import resources2.IdResources;
import app.resources2.StringResources;

import app.tarot.adapter.CardBackHolder;
import app.tarot.adapter.CardBackItem;
import app.tarot.adapter.CardHolder;
import app.tarot.adapter.CardItem;
import app.tarot.adapter.DeckProductItem;
import app.tarot.adapter.DeckProductViewHolder;
import app.tarot.adapter.InstalledDeckItem;
import app.tarot.adapter.InstalledDeckViewHolder;
import app.tarot.adapter.RetroReadingItem;
import app.tarot.adapter.RetroReadingViewHolder;
import app.tarot.adapter.SpreadFormatItem;
import app.tarot.adapter.SpreadFormatViewHolder;
import app.tarot.adapter.SpreadHolder;
import app.tarot.adapter.SpreadItem;
import app.tarot.adapter.SuitBannerHolder;
import app.tarot.adapter.SuitBannerItem;
import app.tarot.adapter.TableClothHolder;
import app.tarot.adapter.TableClothItem;
import app.tarot.adapter.UserDeckHolder;
import app.tarot.adapter.UserDeckItem;
import app.tarot.adapter.UserSpreadHolder;
import app.tarot.adapter.UserSpreadItem;

import app.spread.ActionBrowseSpreadsToSpreadFormatPreview;
import app.spread.ActionDeckProductsListToDeckProductDisplay;
import app.spread.CardClickHandler;
import app.spread.SpreadSelectionListener;

import app.deck.binding.SpreadListBinding;

import listitems.ListItem;

import app.navigation.NavControllerKt2;

import me.lanlavan.tarotnumerology.aiservices.RetroReading;
import me.lanlavan.tarotnumerology.aiservices.RetroReadingsManager;
import me.lanlavan.tarotnumerology.tarot.Card;
import me.lanlavan.tarotnumerology.tarot.CardBack;
import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.tarot.DeckType;
import me.lanlavan.tarotnumerology.tarot.FavoriteSpreadsContent;
import me.lanlavan.tarotnumerology.tarot.SpreadFormat;
import me.lanlavan.tarotnumerology.tarot.Suit;
import me.lanlavan.tarotnumerology.tarot.TableCloth;
import me.lanlavan.tarotnumerology.ui.ai.RetroReadings;
import me.lanlavan.tarotnumerology.ui.tarot.BrowseSpreads;
import me.lanlavan.tarotnumerology.ui.tarot.BrowseSuit;
import me.lanlavan.tarotnumerology.ui.tarot.CategorySpreadsList;
import me.lanlavan.tarotnumerology.ui.tarot.DeckBackEditor;
import me.lanlavan.tarotnumerology.ui.tarot.DeckCardSelector;
import me.lanlavan.tarotnumerology.ui.tarot.DeckCollectionManager;
import me.lanlavan.tarotnumerology.ui.tarot.DeckCreator;
import me.lanlavan.tarotnumerology.ui.tarot.DeckProductsList;
import me.lanlavan.tarotnumerology.ui.tarot.DeckSuitEditor;
import me.lanlavan.tarotnumerology.ui.tarot.DeckTableClothEditor;
import me.lanlavan.tarotnumerology.ui.tarot.FavSpreads;
import me.lanlavan.tarotnumerology.ui.tarot.SignifCardSelector;
import me.lanlavan.tarotnumerology.ui.tarot.SpreadFormatSelector;
import me.lanlavan.tarotnumerology.ui.tarot.UserSpreads;

/**
 * Click handling for the list screens; {@code type} selects which screen the fragment belongs to.
 */
public final class ItemClickListener extends ClickEventHook<ListItem> {
  /**
   * Screen whose fields onClick reads; it must be an instance of the class that type's branch
   * casts it to, or the cast throws ClassCastException.
   */
  public final Fragment fragment;
  
  /**
   * Codes 0 to 12 each pick a branch in both onBind and onClick; any other value falls to the
   * user-spread branch in both, so the two switches must stay in step.
   */
  public final int type;
  
  public ItemClickListener(Fragment fragment, int type) {
    this.type = type;
    this.fragment = fragment;
  }
  
  @Override
  public final View onBind(RecyclerView.ViewHolder viewHolder) {
    // Returns the whole row view for the holder class the type expects, and null for any other
    // holder, so FastAdapter binds the click only to those rows. Codes 1, 8 and 11 all accept
    // CardHolder, and 2 and 10 both accept SpreadHolder; only the fragment cast in onClick tells
    // them apart.
    switch (this.type) {
      case 0:
        return viewHolder instanceof RetroReadingViewHolder ? viewHolder.itemView : null;
      case 1:
        return viewHolder instanceof CardHolder ? viewHolder.itemView : null;
      case 2:
        return viewHolder instanceof SpreadHolder ? viewHolder.itemView : null;
      case 3:
        return viewHolder instanceof CardBackHolder ? viewHolder.itemView : null;
      case 4:
        return viewHolder instanceof SuitBannerHolder ? viewHolder.itemView : null;
      case 5:
        return viewHolder instanceof InstalledDeckViewHolder ? viewHolder.itemView : null;
      case 6:
        return viewHolder instanceof UserDeckHolder ? viewHolder.itemView : null;
      case 7:
        return viewHolder instanceof DeckProductViewHolder ? viewHolder.itemView : null;
      case 8:
        return viewHolder instanceof CardHolder ? viewHolder.itemView : null;
      case 9:
        return viewHolder instanceof TableClothHolder ? viewHolder.itemView : null;
      case 10:
        return viewHolder instanceof SpreadHolder ? viewHolder.itemView : null;
      case 11:
        return viewHolder instanceof CardHolder ? viewHolder.itemView : null;
      case 12:
        return viewHolder instanceof SpreadFormatViewHolder ? viewHolder.itemView : null;
      default:
        return viewHolder instanceof UserSpreadHolder ? viewHolder.itemView : null;
    }
  }
  
  @Override
  public final void onClick(View view, int position, FastAdapter adapter, ListItem item) {
    // Cases 0, 3, 9 and 10 use position to index a list loaded from storage or the deck, so the
    // adapter rows must be in the same order as that list. The other cases read an id from a tag
    // instead: on the clicked view for most of them, and on the item itself for 6 and the default.
    switch (this.type) {
      case 0: {
        RetroReadingItem retroReadingItem = (RetroReadingItem) item;
        Intrinsics.checkNotNullParameter(view, "v");
        RetroReadings retroReadings = (RetroReadings) this.fragment;
        Context context = retroReadings.safeContext;
        if (context == null) {
          // throwUninitializedPropertyAccessException always throws; the throw null after it only
          // marks the branch as ending, and the same pair recurs below for every field.
          Intrinsics.throwUninitializedPropertyAccessException("safeContext");
          throw null;
        }
        // Readings are reloaded from storage on each click and indexed by row position, so a
        // position past the end of the stored list throws IndexOutOfBoundsException.
        RetroReading reading = (RetroReading) RetroReadingsManager.loadRetroReadings(context).get(position);
        String text = reading.getReading();
        // Null or empty text is the only case that shows the wait toast; non-empty text navigates
        // to the reading view with its readingID.
        if (text != null && text.length() > 0) {
          Bundle bundle = new Bundle();
          bundle.putInt("readingID", reading.getReadingID());
          NavController controller = retroReadings.safeNavController;
          if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
            throw null;
          }
          NavControllerKt2.safeNavigate(controller, IdResources.action_retroReadings_to_retroReadingView, bundle);
        } else {
          // The reading has not been produced yet
          Context toastContext = retroReadings.safeContext;
          if (toastContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("safeContext");
            throw null;
          }
          Toast.makeText(toastContext, retroReadings.getString(StringResources.stats_have_been_sent_for_analysis_please_wait), Toast.LENGTH_SHORT)
              .show();
        }
        return;
      }
      case 1: {
        CardItem cardItem = (CardItem) item;
        Intrinsics.checkNotNullParameter(view, "v");
        Object tag = view.getTag();
        Integer tagValue;
        if (tag instanceof Integer) {
          tagValue = (Integer) tag;
        } else {
          tagValue = null;
        }
        // A missing or non-Integer tag gives card id 0, which is still sent on; for example a tag
        // of 7 sends cardID 7.
        int cardId = tagValue != null ? tagValue.intValue() : 0;
        Bundle bundle = new Bundle();
        BrowseSuit browseSuit = (BrowseSuit) this.fragment;
        DeckManager deckManager = browseSuit.deckManager;
        if (deckManager == null) {
          Intrinsics.throwUninitializedPropertyAccessException("deckManager");
          throw null;
        }
        // deckID comes from the deck loaded in deckManager, not from the tag, so the card guide
        // receives both ids.
        bundle.putInt("deckID", deckManager.getDeck().getId());
        bundle.putInt("cardID", cardId);
        int action = IdResources.action_browseSuit_to_nav_graph_card_guide;
        NavController controller = browseSuit.safeNavController;
        if (controller == null) {
          Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
          throw null;
        }
        NavControllerKt2.safeNavigate(controller, action, bundle);
        return;
      }
      case 2: {
        SpreadItem spreadItem = (SpreadItem) item;
        Intrinsics.checkNotNullParameter(view, "v");
        Object tag = view.getTag();
        Integer tagValue;
        if (tag instanceof Integer) {
          tagValue = (Integer) tag;
        } else {
          tagValue = null;
        }
        int spreadId = tagValue != null ? tagValue.intValue() : 0;
        // Nothing happens unless the CategorySpreadsList has a spreadListener. That listener is
        // cast to BrowseSpreads and its own nav controller is used, not the list's.
        SpreadSelectionListener spreadListener = ((CategorySpreadsList) this.fragment).spreadListener;
        if (spreadListener != null) {
          BrowseSpreads browseSpreads = (BrowseSpreads) spreadListener;
          // The spread id (0 for a missing tag) travels inside the action object rather than in a
          // bundle.
          ActionBrowseSpreadsToSpreadFormatPreview actionBrowseSpreadsToSpreadFormatPreview = new ActionBrowseSpreadsToSpreadFormatPreview(spreadId);
          FragmentKt.findNavController(browseSpreads).navigate(actionBrowseSpreadsToSpreadFormatPreview);
        }
        return;
      }
      case 3: {
        CardBackItem cardBackItem = (CardBackItem) item;
        Intrinsics.checkNotNullParameter(view, "v");
        DeckManager deckManager = ((DeckBackEditor) this.fragment).deckManager;
        if (deckManager == null) {
          Intrinsics.throwUninitializedPropertyAccessException("deckManager");
          throw null;
        }
        List<CardBack> cardBacks = deckManager.getDeck().getCardBacks();
        if (cardBacks != null) {
          CardBack cardBack = cardBacks.get(position);
        }
        return;
      }
      case 4: {
        SuitBannerItem suitBannerItem = (SuitBannerItem) item;
        Intrinsics.checkNotNullParameter(view, "v");
        Object tag = view.getTag();
        Integer tagValue;
        if (tag instanceof Integer) {
          tagValue = (Integer) tag;
        } else {
          tagValue = null;
        }
        int suitId;
        if (tagValue != null) {
          suitId = tagValue;
        } else {
          suitId = 0;
        }
        DeckCardSelector deckCardSelector = (DeckCardSelector) this.fragment;
        // With multiSelect set, the tapped suit itself is the result: returnSelection gets the
        // deck id, the suit id from the tag (0 if none) and null.
        if (deckCardSelector.multiSelect) {
          DeckManager deckManager = deckCardSelector.deckManager;
          if (deckManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deckManager");
            throw null;
          }
          deckCardSelector.returnSelection(deckManager.getDeck().getId(), suitId, null);
        } else {
          // Replace the suit list with the sorted cards of the chosen suit
          ItemAdapter itemListModel = new ItemAdapter();
          // The new adapter is created empty and attached before the loop fills itemListModel, so
          // the card rows appear as they are added.
          FastAdapter spreadListAdapter = FastAdapter.Companion.with(itemListModel);
          SpreadListBinding spreadListBinding = deckCardSelector.binding;
          if (spreadListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          deckCardSelector.getContext();
          LinearLayoutManager linearLayoutManager = new LinearLayoutManager(deckCardSelector.getContext());
          spreadListBinding.recyclerView.setLayoutManager(linearLayoutManager);
          SpreadListBinding spreadListBinding1 = deckCardSelector.binding;
          if (spreadListBinding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          spreadListBinding1.recyclerView.setAdapter(spreadListAdapter);
          DeckManager deckManager1 = deckCardSelector.deckManager;
          if (deckManager1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deckManager");
            throw null;
          }
          Map<Integer, Suit> map = deckManager1.getSuits();
          // Suits load lazily: a null or empty map triggers loadSuits first, so the lookup below
          // reads the loaded suits.
          if (map == null || map.isEmpty()) {
            DeckManager deckManager2 = deckCardSelector.deckManager;
            if (deckManager2 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("deckManager");
              throw null;
            }
            deckManager2.loadSuits();
          }
          DeckManager deckManager2 = deckCardSelector.deckManager;
          if (deckManager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deckManager");
            throw null;
          }
          Object suit = deckManager2.getSuits().get(suitId);
          // Throws NullPointerException if the suit id is not a key in the map, for example the 0
          // from a missing tag when no suit has id 0.
          Intrinsics.checkNotNull(suit);
          // Cards are sorted with SortComparator(14) and added one CardItem at a time, each tagged
          // with the current deck id.
          for (Card card : (List<Card>) CollectionsKt.sortedWith((Iterable) ((Suit) suit).getCards().values(), new SortComparator(14))) {
            DeckManager deckManager3 = deckCardSelector.deckManager;
            if (deckManager3 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("deckManager");
              throw null;
            }
            CardItem[] arrayOfCardItem = new CardItem[1];
            int deckId = deckManager3.getDeck().getId();
            arrayOfCardItem[0] = new CardItem(deckId, card);
            itemListModel.add(arrayOfCardItem);
          }
          // Clicks on the new card rows go to CardClickHandler with this selector and the suit id,
          // since only the new adapter gets that hook.
          spreadListAdapter.addEventHook(new CardClickHandler(deckCardSelector, suitId));
        }
        return;
      }
      case 5: {
        InstalledDeckItem installedDeckItem = (InstalledDeckItem) item;
        Intrinsics.checkNotNullParameter(view, "v");
        Object tag = view.getTag();
        Integer tagValue;
        if (tag instanceof Integer) {
          tagValue = (Integer) tag;
        } else {
          tagValue = null;
        }
        int deckId;
        if (tagValue != null) {
          deckId = tagValue;
        } else {
          deckId = 0;
        }
        // Only a positive deck id navigates; a missing or non-Integer tag gives 0 and the click is
        // ignored.
        if (deckId > 0) {
          int action = IdResources.action_deckCollectionManager_to_nav_graph_deck_view;
          Bundle bundle = new Bundle();
          bundle.putInt("deckID", deckId);
          // Uses the fragment's own NavController and plain navigate, not safeNavigate as most
          // other branches do.
          FragmentKt.findNavController((DeckCollectionManager) this.fragment)
              .navigate(action, bundle);
        }
        return;
      }
      case 6: {
        ListItem userDeckItem = (UserDeckItem) item;
        Intrinsics.checkNotNullParameter(view, "v");
        // The deck id is read from the item's tag, not the clicked view's, and falls back to 0
        // when it is not an Integer.
        Object tag = userDeckItem.getTag();
        Integer tagValue;
        if (tag instanceof Integer) {
          tagValue = (Integer) tag;
        } else {
          tagValue = null;
        }
        int deckId = tagValue != null ? tagValue.intValue() : 0;
        Bundle bundle = new Bundle();
        bundle.putInt("deckID", deckId);
        int action = IdResources.action_deckCreator_to_deckEditor;
        NavController controller = ((DeckCreator) this.fragment).safeNavController;
        if (controller == null) {
          Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
          throw null;
        }
        NavControllerKt2.safeNavigate(controller, action, bundle);
        return;
      }
      case 7: {
        DeckProductItem deckProductItem = (DeckProductItem) item;
        Intrinsics.checkNotNullParameter(view, "v");
        Object tag = view.getTag();
        Integer tagValue;
        if (tag instanceof Integer) {
          tagValue = (Integer) tag;
        } else {
          tagValue = null;
        }
        int deckId;
        if (tagValue != null) {
          deckId = tagValue;
        } else {
          deckId = 0;
        }
        // Two actions lead to the product display; which one the current destination has depends
        // on the graph the list was opened from.
        int listAction = IdResources.action_deckProductsList_to_deckProductDisplay;
        int storeAction = IdResources.action_deckStore_to_deckProductDisplay;
        DeckProductsList deckProductsList = (DeckProductsList) this.fragment;
        NavController controller = deckProductsList.safeNavController;
        if (controller == null) {
          Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
          throw null;
        }
        // A null current destination makes both tests below fail, so the click does nothing. The
        // list action is tested first, so when both actions exist the store action is never used.
        NavDestination navDestination = controller.getCurrentDestination();
        // Built before the test but used only by the list branch; the store branch passes deckID
        // in a bundle instead.
        ActionDeckProductsListToDeckProductDisplay directions = new ActionDeckProductsListToDeckProductDisplay(deckId);
        // Pick whichever action the current destination offers
        if ((navDestination != null
            ? navDestination.getAction(listAction) : null)
            != null) {
          NavController controller1 = deckProductsList.safeNavController;
          if (controller1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
            throw null;
          }
          controller1.navigate(directions);
        } else if ((navDestination != null
            ? navDestination.getAction(storeAction) : null) != null) {
          Bundle bundle = new Bundle();
          bundle.putInt("deckID", deckId);
          NavController controller1 = deckProductsList.safeNavController;
          if (controller1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
            throw null;
          }
          controller1.navigate(storeAction, bundle);
        }
        return;
      }
      case 8: {
        CardItem cardItem = (CardItem) item;
        Intrinsics.checkNotNullParameter(view, "v");
        DeckSuitEditor deckSuitEditor = (DeckSuitEditor) this.fragment;
        DeckManager deckManager = deckSuitEditor.deckManager;
        if (deckManager == null) {
          Intrinsics.throwUninitializedPropertyAccessException("deckManager");
          throw null;
        }
        int deckId = deckManager.getDeck().getId();
        // suitID comes from the item's card, not from any tag.
        int suit = cardItem.card.getSuit();
        Object tag = view.getTag();
        // Unlike the other branches, the card id is sent as a String made from the tag's toString,
        // with "0" when the tag is null.
        String cardId = tag == null ? "0" : tag.toString();
        Bundle bundle = new Bundle();
        bundle.putInt("deckID", deckId);
        bundle.putString("cardID", cardId);
        bundle.putInt("suitID", suit);
        int action = IdResources.action_deckSuitEditor_to_deckCardEditor;
        NavController controller = deckSuitEditor.safeNavController;
        if (controller == null) {
          Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
          throw null;
        }
        NavControllerKt2.safeNavigate(controller, action, bundle);
        return;
      }
      case 9: {
        TableClothItem tableClothItem = (TableClothItem) item;
        Intrinsics.checkNotNullParameter(view, "v");
        DeckTableClothEditor clothEditor = (DeckTableClothEditor) this.fragment;
        DeckManager deckManager = clothEditor.deckManager;
        if (deckManager == null) {
          Intrinsics.throwUninitializedPropertyAccessException("deckManager");
          throw null;
        }
        List<TableCloth> list = deckManager.getDeck().getTableCloths();
        TableCloth tableCloth;
        // A deck with no table cloth list gives null, so the click does nothing; otherwise the row
        // position indexes the list directly.
        if (list != null) {
          tableCloth = list.get(position);
        } else {
          tableCloth = null;
        }
        if (tableCloth != null) {
          String filename = tableCloth.getFilename();
          // Image cloths open the image picker, plain ones the color picker
          if (filename != null && filename.length() != 0) {
            Bundle bundle = new Bundle();
            // deckID comes from the editor's own deckId field, not from the deck in deckManager.
            bundle.putInt("deckID", clothEditor.deckId);
            bundle.putInt("clothID", tableCloth.getId());
            // fullscreen is set only for the image picker; the color picker receives just deckID
            // and clothID.
            bundle.putBoolean("fullscreen", false);
            NavController controller = clothEditor.safeNavController;
            if (controller == null) {
              Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
              throw null;
            }
            NavControllerKt2.safeNavigate(controller, IdResources.action_deckTableClothEditor_to_deckClothImagePicker, bundle);
          } else {
            Bundle bundle = new Bundle();
            bundle.putInt("deckID", clothEditor.deckId);
            bundle.putInt("clothID", tableCloth.getId());
            NavController controller = clothEditor.safeNavController;
            if (controller == null) {
              Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
              throw null;
            }
            NavControllerKt2.safeNavigate(controller, IdResources.action_deckTableClothEditor_to_deckClothColorPicker, bundle);
          }
        }
        return;
      }
      case 10: {
        SpreadItem spreadItem = (SpreadItem) item;
        Intrinsics.checkNotNullParameter(view, "v");
        // The favorites list is read by row position, so the adapter must list favorites in the
        // same order as FavoriteSpreadsContent.
        SpreadFormat spreadFormat = (SpreadFormat) FavoriteSpreadsContent.INSTANCE.getFavoriteSpreads().get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("spreadLayoutID", spreadFormat.getId());
        String numerology = spreadFormat.getNumerology();
        // A spread with non-empty numerology goes to the timescale graph, otherwise to the
        // question graph; both get spreadLayoutID.
        int action = numerology != null && numerology.length() > 0
            ? IdResources.action_favSpreads_to_nav_graph_spread_timescale
            : IdResources.action_favSpreads_to_nav_graph_spread_question;
        NavController controller = ((FavSpreads) this.fragment).navController;
        if (controller == null) {
          Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
          throw null;
        }
        NavControllerKt2.safeNavigate(controller, action, bundle);
        return;
      }
      case 11: {
        CardItem cardItem = (CardItem) item;
        Intrinsics.checkNotNullParameter(view, "v");
        Object tag = view.getTag();
        Integer tagValue;
        if (tag instanceof Integer) {
          tagValue = (Integer) tag;
        } else {
          tagValue = null;
        }
        // Falls back to 0 when the tag is not an Integer.
        Integer cardId = tagValue != null ? tagValue.intValue() : 0;
        SignifCardSelector signifCardSelector = (SignifCardSelector) this.fragment;
        // Selection is passed back as "card,mode,deckType"
        StringBuilder stringBuilder = new StringBuilder().append(cardId).append(',').append(signifCardSelector.mode).append(',');
        DeckManager deckManager = signifCardSelector.deckManager;
        if (deckManager == null) {
          Intrinsics.throwUninitializedPropertyAccessException("deckManager");
          throw null;
        }
        DeckType deckType = deckManager.getDeck().getType();
        // Throws if the deck has no type, before anything is sent back.
        Intrinsics.checkNotNull(deckType);
        String selection = stringBuilder.append(deckType.getId()).toString();
        NavController controller = signifCardSelector.safeNavController;
        if (controller == null) {
          Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
          throw null;
        }
        // The result goes under "selection" in the previous back stack entry's SavedStateHandle.
        // popBackStack then returns to that screen. With no previous entry nothing is stored, but
        // the pop still runs.
        NavBackStackEntry navBackStackEntry = controller.getPreviousBackStackEntry();
        if (navBackStackEntry != null) {
          SavedStateHandle savedStateHandle = navBackStackEntry.getSavedStateHandle();
          if (savedStateHandle != null) {
            savedStateHandle.set("selection", selection);
          }
        }
        NavController controller1 = signifCardSelector.safeNavController;
        if (controller1 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
          throw null;
        }
        controller1.popBackStack();
        return;
      }
      case 12: {
        SpreadFormatItem spreadFormatItem = (SpreadFormatItem) item;
        Intrinsics.checkNotNullParameter(view, "v");
        // The row's tag must be set, since toString is called on it directly. An empty tag string
        // leaves the screen open and does nothing.
        if (view.getTag().toString().length() > 0) {
          SpreadFormatSelector spreadFormatSelector = (SpreadFormatSelector) this.fragment;
          NavController controller = spreadFormatSelector.safeNavController;
          if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
            throw null;
          }
          NavBackStackEntry navBackStackEntry = controller.getPreviousBackStackEntry();
          if (navBackStackEntry != null) {
            SavedStateHandle savedStateHandle = navBackStackEntry.getSavedStateHandle();
            if (savedStateHandle != null) {
              // The tag text itself is the result, stored under the same "selection" key as the
              // card selector uses, before popping back.
              savedStateHandle.set("selection", view.getTag().toString());
            }
          }
          NavController controller1 = spreadFormatSelector.safeNavController;
          if (controller1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
            throw null;
          }
          controller1.popBackStack();
        }
        return;
      }
      default: {
        // Any type above 12 lands here, casting the item to UserSpreadItem and the fragment to
        // UserSpreads; the spread id comes from the item's tag, 0 if not an Integer.
        ListItem userSpreadItem = (UserSpreadItem) item;
        Intrinsics.checkNotNullParameter(view, "v");
        Object tag = userSpreadItem.getTag();
        Integer tagValue;
        if (tag instanceof Integer) {
          tagValue = (Integer) tag;
        } else {
          tagValue = null;
        }
        int spreadId = tagValue != null ? tagValue.intValue() : 0;
        Bundle bundle = new Bundle();
        // The spread editor receives the id as spreadID; 0 is passed on when the tag was missing.
        bundle.putInt("spreadID", spreadId);
        int action = IdResources.action_userSpreads_to_spreadEditor;
        NavController controller = ((UserSpreads) this.fragment).safeNavController;
        if (controller == null) {
          Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
          throw null;
        }
        NavControllerKt2.safeNavigate(controller, action, bundle);
        return;
      }
    }
  }
}
