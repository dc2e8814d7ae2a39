/*
 * Resolves a layout resource id and an inflated root view into the generated binding object for
 * that layout. getDataBinder(View, int) first turns the resource id into a small case number
 * through the static layoutIds table. It then requires the root view's tag to be the exact tag
 * string for that layout before it constructs the binding. A missing tag throws RuntimeException
 * and a wrong tag throws IllegalArgumentException. Most cases just pass the view to a binding
 * constructor, while cases 9, 10, 11 and 23 finish wiring the binding here. The table is filled
 * once in the static initializer and only read afterwards.
 */
package me.lanlavan.tarotnumerology;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.deck.binding.CardBackBinding;
import app.deck.binding.CardItemBinding;
import app.deck.binding.CardListBinding;
import app.deck.binding.CardsListBinding;
import bindings.CardStatsListBinding;
import bindings.CategorySpreadsListBinding;
import app.deck.binding.DeckEditorActionBinding;
import app.deck.binding.DeckItemBinding;
import app.deck.binding.DeckListBinding;
import bindings.DeckShopItemBinding;
import bindings.DonorSpreadFormatItemBinding;
import app.deck.binding.FavSpreadsDeckBinding;
import app.deck.binding.GameListBinding;
import app.deck.binding.ListBinding;
import bindings.NavigationItemBinding;
import app.deck.binding.ProductItemBinding;
import bindings.RetroReadingItemBinding;
import bindings.SavedSpreadItemBinding;
import bindings.SectionHeaderItemBinding;
import app.deck.binding.SelectedDeckBinding;
import bindings.SpreadFormatItemBinding;
import app.deck.binding.SpreadListBinding;
import app.deck.binding.SpreadsListBinding;
import app.deck.binding.StatsItemBinding;
import bindings.SuitCellBinding;
import bindings.SuitEditorCellBinding;
import bindings.UserSpreadEditedItemBinding;
import bindings.UserSpreadItemBinding;
import databinding.DataBinderMapper;
import databinding.ViewDataBinding;
import app.resources2.LayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps layout resource ids to the case numbers 1..28 used in getDataBinder(View, int). Numbering starts at 1 because
   * SparseIntArray.get returns 0 for a missing key, and callers treat 0 as a layout not handled
   * here. Every entry needs a matching case label, and the initial capacity equals the entry
   * count.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(28);

  static {
    // Case numbers follow the alphabetical order of the layout names. A new layout needs both a
    // put here with the next free number and a matching case label. Reusing a number would send
    // two layouts into one case, whose tag check would then reject one of them.
    layoutIds.put(LayoutIds.fragment_card_stats_list, 1);
    layoutIds.put(LayoutIds.fragment_category_spreads_list, 2);
    layoutIds.put(LayoutIds.fragment_deck_card_selector, 3);
    layoutIds.put(LayoutIds.fragment_deck_collection_manager, 4);
    layoutIds.put(LayoutIds.fragment_deck_products_list, 5);
    layoutIds.put(LayoutIds.fragment_deck_selector, 6);
    layoutIds.put(LayoutIds.fragment_fav_spreads, 7);
    layoutIds.put(LayoutIds.fragment_retro_readings, 8);
    layoutIds.put(LayoutIds.fragment_saved_spreads, 9);
    layoutIds.put(LayoutIds.fragment_signif_card_selector, 10);
    layoutIds.put(LayoutIds.fragment_spread_format_selector, 11);
    layoutIds.put(LayoutIds.item_card, 12);
    layoutIds.put(LayoutIds.item_card_back, 13);
    layoutIds.put(LayoutIds.item_card_stats, 14);
    layoutIds.put(LayoutIds.item_deck, 15);
    layoutIds.put(LayoutIds.item_deck_editor, 16);
    layoutIds.put(LayoutIds.item_deck_product_listing, 17);
    layoutIds.put(LayoutIds.item_deck_shop, 18);
    layoutIds.put(LayoutIds.item_donor_spread_format, 19);
    layoutIds.put(LayoutIds.item_navigation, 20);
    layoutIds.put(LayoutIds.item_retro_reading, 21);
    layoutIds.put(LayoutIds.item_saved_spread, 22);
    layoutIds.put(LayoutIds.item_section_header, 23);
    layoutIds.put(LayoutIds.item_spread_format, 24);
    layoutIds.put(LayoutIds.item_user_spread, 25);
    layoutIds.put(LayoutIds.item_user_spread_edited, 26);
    layoutIds.put(LayoutIds.suit_cell, 27);
    layoutIds.put(LayoutIds.suit_editor_cell, 28);
  }

  /**
   * A fresh empty list is built on each call, so a caller that adds to it does not change what
   * later calls return.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The androidx base adapters mapper binds no layout of this app, and its runtime is not
    // served, so this mapper has no dependency.
    return new ArrayList<DataBinderMapper>(0);
  }

  /**
   * Multi-root variant. For a layout in the table, only views[0] is inspected, and it must carry a
   * non-null tag or a RuntimeException is thrown. The remaining views are not read.
   */
  @Override
  public final ViewDataBinding getDataBinder(int layoutId, View[] views) {
    // Checked first so that views[0] below can never be out of bounds.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Single-root variant. Example: LayoutIds.item_deck maps to 15, and a view tagged
   * "layout/item_deck_0" yields a new DeckItemBinding. If the view carries any other tag, an
   * IllegalArgumentException naming item_deck is thrown. If it has no tag, a RuntimeException is
   * thrown before the switch is reached. An id absent from the table maps to 0 and falls through
   * to return null.
   */
  @Override
  public final ViewDataBinding getDataBinder(View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts in the table, so views of other layouts may be untagged
      // without error.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares with the literal on the left. A tag that is not a String, or that
      // differs in case or suffix, fails equals and reaches the throw rather than causing a
      // ClassCastException.
      switch(localizedLayoutId) {
        case  1: {
          // Case 1 shows the shape every plain case follows: an exact tag match builds the binding
          // from the view, otherwise the message names the layout and echoes the received tag.
          if ("layout/fragment_card_stats_list_0".equals(tag)) {
            return new CardStatsListBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_card_stats_list is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_category_spreads_list_0".equals(tag)) {
            return new CategorySpreadsListBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_category_spreads_list is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_deck_card_selector_0".equals(tag)) {
            return new SpreadListBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_deck_card_selector is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_deck_collection_manager_0".equals(tag)) {
            return new SelectedDeckBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_deck_collection_manager is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_deck_products_list_0".equals(tag)) {
            return new GameListBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_deck_products_list is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_deck_selector_0".equals(tag)) {
            return new CardListBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_deck_selector is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_fav_spreads_0".equals(tag)) {
            return new FavSpreadsDeckBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_fav_spreads is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_retro_readings_0".equals(tag)) {
            return new DeckListBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_retro_readings is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_saved_spreads_0".equals(tag)) {
            // set up inline: reset dirty flags, tag the root, then invalidate all
            ListBinding binding = new ListBinding(view, (RecyclerView) ViewDataBinding.mapBindings(view, 1, null)[0]);
            // All bits are set while the fields are wired up; the value is lowered to 1 below,
            // under the binding's lock, before requestRebind is called.
            binding.mDirtyFlags = -1L;
            // After this the RecyclerView's getTag returns null, so only the root keeps a tag.
            binding.recyclerView.setTag(null);
            // The root is tagged with the binding under R.id.dataBinding only after the
            // child's tag is cleared and before requestRebind is called.
            view.setTag(R.id.dataBinding, binding);
            // The lock is the binding object itself, so code that synchronizes on the same binding
            // sees 1 rather than -1 once this block exits. The value 1 leaves only the lowest
            // dirty bit set for the first rebind.
            synchronized (binding) {
              binding.mDirtyFlags = 1L;
            }
            // requestRebind comes last, so the root tag and the lowered flags are both already set
            // when the rebind is requested.
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_saved_spreads is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_signif_card_selector_0".equals(tag)) {
            // Same sequence as case 9, applied to this layout's single RecyclerView. Keep the
            // order of steps in step with case 9 whenever either one changes.
            SpreadsListBinding binding = new SpreadsListBinding(view, (RecyclerView) ViewDataBinding.mapBindings(view, 1, null)[0]);
            binding.mDirtyFlags = -1L;
            binding.recyclerView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            synchronized (binding) {
              binding.mDirtyFlags = 1L;
            }
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_signif_card_selector is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_spread_format_selector_0".equals(tag)) {
            // Again the case 9 sequence, with slot 0 of mapBindings cast to RecyclerView.
            CardsListBinding binding = new CardsListBinding(view, (RecyclerView) ViewDataBinding.mapBindings(view, 1, null)[0]);
            binding.mDirtyFlags = -1L;
            binding.recyclerView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            synchronized (binding) {
              binding.mDirtyFlags = 1L;
            }
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_spread_format_selector is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/item_card_0".equals(tag)) {
            return new CardItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_card is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/item_card_back_0".equals(tag)) {
            return new CardBackBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_card_back is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/item_card_stats_0".equals(tag)) {
            return new StatsItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_card_stats is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/item_deck_0".equals(tag)) {
            return new DeckItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_deck is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/item_deck_editor_0".equals(tag)) {
            return new DeckEditorActionBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_deck_editor is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/item_deck_product_listing_0".equals(tag)) {
            return new ProductItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_deck_product_listing is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/item_deck_shop_0".equals(tag)) {
            return new DeckShopItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_deck_shop is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/item_donor_spread_format_0".equals(tag)) {
            return new DonorSpreadFormatItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_donor_spread_format is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/item_navigation_0".equals(tag)) {
            return new NavigationItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_navigation is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/item_retro_reading_0".equals(tag)) {
            return new RetroReadingItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_retro_reading is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/item_saved_spread_0".equals(tag)) {
            return new SavedSpreadItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_saved_spread is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/item_section_header_0".equals(tag)) {
            // Like case 9, except that slot 0 of mapBindings is cast to TextView and that view's
            // tag is the one cleared. A view of another type in slot 0 throws ClassCastException.
            SectionHeaderItemBinding binding = new SectionHeaderItemBinding(view, (TextView) ViewDataBinding.mapBindings(view, 1, null)[0]);
            binding.mDirtyFlags = -1L;
            binding.textView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            synchronized (binding) {
              binding.mDirtyFlags = 1L;
            }
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_section_header is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/item_spread_format_0".equals(tag)) {
            return new SpreadFormatItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_spread_format is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/item_user_spread_0".equals(tag)) {
            return new UserSpreadItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_user_spread is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/item_user_spread_edited_0".equals(tag)) {
            return new UserSpreadEditedItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_user_spread_edited is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/suit_cell_0".equals(tag)) {
            return new SuitCellBinding(view);
          }
          throw new IllegalArgumentException("The tag for suit_cell is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/suit_editor_cell_0".equals(tag)) {
            return new SuitEditorCellBinding(view);
          }
          throw new IllegalArgumentException("The tag for suit_editor_cell is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts absent from the table, whose mapped value is 0. The switch covers 1
    // through 28, so no value from the table falls out of it.
    return null;
  }
}
