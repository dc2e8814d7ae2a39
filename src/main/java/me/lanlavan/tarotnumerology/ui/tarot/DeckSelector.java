/*
 * Lists every installed deck so one can be chosen, starting with a section that offers more decks
 * through a single shop row, followed by one header per cartomancy type with that type's installed
 * decks. The host activity must implement OnDeckSelectedListener: onAttach stores it as listener
 * and fails otherwise, and onDetach clears it. Unlike the collection screen, this list includes
 * the currently selected deck, and it is built once per view creation.
 */
package me.lanlavan.tarotnumerology.ui.tarot;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;
import java.util.Map;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import app.resources2.LayoutIds;
import app.resources2.StringResources;

import app.deck.binding.CardListBinding;

import app.tarot.adapter.DeckShopItem;
import app.tarot.adapter.InstalledDeckItem;
import rows.SectionHeaderItem;

import app.spread.DeckSelectorClickListener;



import listitems.ListItem;

import databinding.ViewDataBinding;

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;
import me.lanlavan.tarotnumerology.tarot.DeckLibrary;
import me.lanlavan.tarotnumerology.tarot.InstalledDeck;
import me.lanlavan.tarotnumerology.tarot.OnDeckSelectedListener;

public final class DeckSelector extends Fragment {
    public CardListBinding binding;
    /**
     * Non-null only between onAttach and onDetach, and it refers to the host activity itself.
     */
    public OnDeckSelectedListener listener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time, with a
        // RuntimeException whose message names the context.
        if (!(context instanceof OnDeckSelectedListener)) {
            throw new RuntimeException(context + " must implement OnDeckSelectedListener");
        } else {
            this.listener = (OnDeckSelectedListener) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CardListBinding binding = (CardListBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_deck_selector, container, false, null);
        this.binding = binding;
        final FragmentActivity activity_own = getActivity();
        AppCompatActivity host = activity_own instanceof AppCompatActivity ? (AppCompatActivity) activity_own : null;
        ActionBar actionBarHelper = host != null ? host.getSupportActionBar() : null;
        if (actionBarHelper != null) {
            actionBarHelper.setTitle(getString(StringResources.installed_decks));
        }
        ItemAdapter model = new ItemAdapter();
        FastAdapter adapter = FastAdapter.Companion.with(model);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.binding.recyclerView.setLayoutManager(layoutManager);
        this.binding.recyclerView.setAdapter(adapter);
        DeckLibrary lib = DeckLibrary.Companion.getInstance(requireContext());
        String sectionMore = getString(StringResources.add_more_decks);
        model.add(new ListItem[]{new SectionHeaderItem(sectionMore)});
        model.add(new ListItem[]{new DeckShopItem()});
        // Header text comes from the type's english field rather than toString. Sections follow
        // the map's iteration order, and a type with no installed decks still gets its header.
        for (Map.Entry<TarotDeckCartomancyType, List<Integer>> entry : lib.getCartomancyList().entrySet()) {
            TarotDeckCartomancyType type = entry.getKey();
            List<Integer> list = entry.getValue();
            String sectionHeader = type.english;
            model.add(new ListItem[]{new SectionHeaderItem(sectionHeader)});
            for (Number number : list) {
                int id = number.intValue();
                // Ids with no installed entry, or whose entry is null, produce no row.
                if (lib.getInstalledList().containsKey(Integer.valueOf(id))) {
                    InstalledDeck deck = (InstalledDeck) lib.getInstalledList().get(Integer.valueOf(id));
                    if (deck != null) {
                        InstalledDeckItem item = new InstalledDeckItem(deck, false);
                        model.add(new ListItem[]{item});
                    }
                }
            }
        }
        // Both hooks are registered on the same adapter after every row is added, and they differ
        // only in their second argument.
        adapter.addEventHook(new DeckSelectorClickListener(this, 1));
        adapter.addEventHook(new DeckSelectorClickListener(this, 0));
        View root = this.binding.root;
        return root;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from holding on to the activity it has left.
        this.listener = null;
    }
}
