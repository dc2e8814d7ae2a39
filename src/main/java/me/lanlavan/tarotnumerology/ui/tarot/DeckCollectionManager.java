/*
 * Shows the selected deck's title and box cover at the top of the deck collection screen, and
 * lists the other installed decks below it under one header per cartomancy type. onCreateView
 * inflates the binding, loads the shared DeckManager with its selected deck and then calls
 * updateSelectedDeck. onResume fetches the selected deck again and repeats the call, so the list
 * is rebuilt from DeckLibrary on each return. updateSelectedDeck relies on binding and deckManager
 * having been set before it runs.
 */
package me.lanlavan.tarotnumerology.ui.tarot;

import app.core.ClickDispatcher;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;
import java.util.Map;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import app.resources2.LayoutIds;
import resources2.IdResources;
import app.resources2.StringResources;

import app.deck.binding.ListBindingBase;

import app.tarot.adapter.InstalledDeckItem;
import rows.SectionHeaderItem;

import bralaria.ItemClickListener;



import listitems.ListItem;

import databinding.ViewDataBinding;

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;
import me.lanlavan.tarotnumerology.tarot.DeckLibrary;
import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.tarot.InstalledDeck;

public final class DeckCollectionManager extends Fragment {
    /**
     * Set in onCreateView before updateSelectedDeck is called, because that method reads its
     * recyclerView.
     */
    public ListBindingBase binding;
    /**
     * Replaced in onCreateView and in onResume with the instance holding the currently selected
     * deck; that deck's id decides which deck is left out of the list.
     */
    public DeckManager deckManager;
    public View rootView;

    /**
     * getView() stays null until onCreateView has returned, so on the call from onCreateView the
     * title, cover and action listener are skipped and are filled in only by the later onResume
     * call. The list uses binding directly and is built on both calls, each time with a new
     * adapter that replaces the previous one.
     */
    public final void updateSelectedDeck() {
        View view = getView();
        TextView textView;
        if (view != null) {
            textView = (TextView) view.findViewById(IdResources.collection_manager_selected_deck_title);
        } else {
            textView = null;
        }
        if (textView != null) {
            textView.setText(deckManager.getDeck().getTitle());
        }
        view = getView();
        ImageView imageView;
        if (view != null) {
            imageView = (ImageView) view.findViewById(IdResources.collection_manager_selected_deck_cover_image);
        } else {
            imageView = null;
        }
        if (imageView != null) {
            imageView.setImageDrawable(deckManager.getBoxCoverImage());
        }
        view = getView();
        LinearLayout actionLayout;
        if (view != null) {
            actionLayout = (LinearLayout) view.findViewById(IdResources.collection_manager_selected_deck_action);
        } else {
            actionLayout = null;
        }
        if (actionLayout != null) {
            ClickDispatcher dispatch = new ClickDispatcher(this, 11);
            actionLayout.setOnClickListener(dispatch);
        }
        ItemAdapter model = new ItemAdapter();
        FastAdapter adapter = FastAdapter.Companion.with(model);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        DeckLibrary deckLibrary = DeckLibrary.Companion.getInstance(requireContext());
        // Sections follow the iteration order of the library's map. Each type's header is added
        // before its decks are filtered, so a type whose only installed deck is the selected one
        // still shows an empty section.
        for (Map.Entry<TarotDeckCartomancyType, List<Integer>> entry : deckLibrary.getCartomancyList().entrySet()) {
            TarotDeckCartomancyType type = entry.getKey();
            List<Integer> list = entry.getValue();
            model.add(new ListItem[]{new SectionHeaderItem(type.toString())});
            for (Number number : list) {
                int id = number.intValue();
                // The selected deck already appears in the header area, so it is skipped here; ids
                // in the cartomancy list with no installed entry are skipped as well.
                if (id != deckManager.getDeck().getId()) {
                    if (deckLibrary.getInstalledList().containsKey(Integer.valueOf(id))) {
                        InstalledDeck deck = (InstalledDeck) deckLibrary.getInstalledList().get(Integer.valueOf(id));
                        if (deck != null) {
                            // Passes true as the second argument, where DeckSelector builds the
                            // same item with false.
                            InstalledDeckItem item = new InstalledDeckItem(deck, true);
                            model.add(new ListItem[]{item});
                        }
                    }
                }
            }
        }
        // The hook goes on the fresh adapter on each call, since the previous adapter is discarded
        // along with its hooks.
        adapter.addEventHook(new ItemClickListener(this, 5));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListBindingBase binding = (ListBindingBase) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_deck_collection_manager, container, false, null);
        this.binding = binding;
        View root = binding.root;
        rootView = root;
        final FragmentActivity activity_own = getActivity();
        AppCompatActivity host = activity_own instanceof AppCompatActivity ? (AppCompatActivity) activity_own : null;
        ActionBar actionBarHelper = host != null ? host.getSupportActionBar() : null;
        if (actionBarHelper != null) {
            actionBarHelper.setTitle(getString(StringResources.deck_collection_manager));
        }
        this.deckManager = DeckManager.Companion.getInstanceWithSelectedDeck(requireContext());
        updateSelectedDeck();
        return this.rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the selection on every return to this screen, which also covers a deck chosen
        // elsewhere while this one was paused.
        // Other screens load other decks into the shared DeckManager, so the selected deck is fetched again.
        this.deckManager = DeckManager.Companion.getInstanceWithSelectedDeck(requireContext());
        this.updateSelectedDeck();
    }
}
