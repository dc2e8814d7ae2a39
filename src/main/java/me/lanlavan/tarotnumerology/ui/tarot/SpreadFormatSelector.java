/*
 * Lists spreads grouped by cartomancy type and spread category. onCreateView gathers the types
 * that are keys of DeckLibrary's cartomancy map and sorts them. For each category it loads that
 * category's spreads into the shared CategorySpreadsContent, then adds a header and one row per
 * spread. The context saved in onAttach is used for every lookup in place of requireContext.
 */
package me.lanlavan.tarotnumerology.ui.tarot;

import app.core.SortComparator;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import kotlin.collections.CollectionsKt;

import app.resources2.LayoutIds;

import app.deck.binding.CardsListBinding;

import rows.SectionHeaderItem;
import app.tarot.adapter.SpreadFormatItem;

import bralaria.ItemClickListener;



import listitems.ListItem;

import databinding.ViewDataBinding;

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;
import me.lanlavan.tarotnumerology.tarot.CategorySpreadsContent;
import me.lanlavan.tarotnumerology.tarot.DeckLibrary;
import me.lanlavan.tarotnumerology.tarot.SpreadCategories;
import me.lanlavan.tarotnumerology.tarot.SpreadCategory;
import me.lanlavan.tarotnumerology.tarot.SpreadFormat;

public final class SpreadFormatSelector extends Fragment {
    /**
     * Captured in onAttach, so it is set before onCreate and onCreateView run.
     */
    public Context safeContext;
    public NavController safeNavController;
    public CardsListBinding binding;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.safeContext = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved once in onCreate; findNavController throws if the fragment is not hosted by a
        // NavController.
        this.safeNavController = FragmentKt.findNavController(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CardsListBinding binding = (CardsListBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_spread_format_selector, container, false, null);
        this.binding = binding;
        FragmentActivity activity = getActivity();
        AppCompatActivity host = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        ActionBar actionBarHelper = host != null ? host.getSupportActionBar() : null;
        if (actionBarHelper != null) {
            actionBarHelper.setTitle("App Spreads");
        }
        ItemAdapter model = new ItemAdapter();
        FastAdapter adapter = FastAdapter.Companion.with(model);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.safeContext);
        this.binding.recyclerView.setLayoutManager(layoutManager);
        this.binding.recyclerView.setAdapter(adapter);
        // Only the map's keys are needed, and copying them into a list lets them be sorted without
        // touching the library's map.
        List<TarotDeckCartomancyType> cartomancyTypes = new ArrayList<>();
        DeckLibrary.Companion companion = DeckLibrary.Companion;
        for (Map.Entry<TarotDeckCartomancyType, List<Integer>> entry : companion.getInstance(this.safeContext)
                .getCartomancyList().entrySet()) {
            cartomancyTypes.add(entry.getKey());
        }
        // Sorting is skipped for zero or one type, where the order cannot change.
        if (cartomancyTypes.size() > 1) {
            CollectionsKt.sortWith(cartomancyTypes, new SortComparator(22));
        }
        for (TarotDeckCartomancyType cartomancyType : cartomancyTypes) {
            SpreadCategories categories = SpreadCategories.Companion.getInstance(this.safeContext, cartomancyType);
            for (SpreadCategory category : categories.getCategories()) {
                // Categories with a null id are skipped and get no header.
                if (category.getId() != null) {
                    CategorySpreadsContent categorySpreadsContent = CategorySpreadsContent.INSTANCE;
                    Integer categoryId = category.getId();
                    // CategorySpreadsContent is a single shared instance. The loop reads its
                    // spreads right after each initialize call and relies on them describing the
                    // category just loaded, so the two calls must stay together.
                    categorySpreadsContent.initialize(this.safeContext, cartomancyType, categoryId);
                    // A category with no spreads is left out entirely, header included.
                    if (categorySpreadsContent.getCategorySpreads().size() != 0) {
                        // The header joins the type's toString and the category name with " - ",
                        // so a category named Love under a type printing as TAROT reads "TAROT -
                        // Love".
                        String header = cartomancyType + " - " + category.getName();
                        model.add(new ListItem[]{new SectionHeaderItem(header)});
                        for (SpreadFormat spreadFormat : categorySpreadsContent.getCategorySpreads()) {
                            model.add(new ListItem[]{new SpreadFormatItem(spreadFormat)});
                        }
                    }
                }
            }
        }
        // The click hook is attached once, after every header and spread row has been added.
        adapter.addEventHook(new ItemClickListener(this, 12));
        View root = this.binding.root;
        return root;
    }
}
