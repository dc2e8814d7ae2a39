/*
 * Shows spread categories as tabs over a ViewPager2 for the currently selected deck. The deck's
 * cartomancy type decides which SpreadCategories set is loaded, falling back to UserDefined when
 * the deck has no type or id. The pager gets a SpreadPagerAdapter, then a TabLayoutMediator links
 * tabs to pages, and the action bar title names the cartomancy type. All of this happens in
 * onCreateView, so the fields are only set once the view exists.
 */
package me.lanlavan.tarotnumerology.ui.tarot;

import androidx.appcompat.app.ActionBar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import callbacks.MultiCallback;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;
import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.tarot.DeckType;
import me.lanlavan.tarotnumerology.tarot.SpreadCategories;


import app.resources2.LayoutIds;
import resources2.IdResources;


import tarotviews.SpreadListener;
import tarotviews.SpreadPagerAdapter;

public final class BrowseSpreads extends Fragment implements SpreadListener {
    /**
     * Set from the inflated layout in onCreateView; before that the null checks below would throw.
     */
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    /**
     * Loaded in onCreateView for the resolved cartomancy type.
     */
    public SpreadCategories spreadCategories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View root = inflater.inflate(LayoutIds.fragment_browse_spreads, container, false);
        View pagerView = root.findViewById(IdResources.spreadBrowser_view_pager);
        Intrinsics.checkNotNullExpressionValue(pagerView, "findViewById(...)");
        viewPager = ((ViewPager2)pagerView);
        View tabsView = root.findViewById(IdResources.spreadBrowserTabs);
        Intrinsics.checkNotNullExpressionValue(tabsView, "findViewById(...)");
        tabLayout = ((TabLayout)tabsView);
        DeckManager.Companion deckCompanion = DeckManager.Companion;
        Context deckContext = root.getContext();
        Intrinsics.checkNotNullExpressionValue(deckContext, "getContext(...)");
        // Uses the deck the user has selected, unlike CartomancyBook, which looks a deck up by id.
        DeckManager deckManager = deckCompanion.getInstanceWithSelectedDeck(deckContext);
        DeckType deckType = deckManager.getDeck().getType();
        TarotDeckCartomancyType currentDeckCartomancy;
        // Two separate fallbacks end in UserDefined: a deck with no type, or a type whose id is
        // null.
        if (deckType != null) {
            currentDeckCartomancy = deckType.getId();
        } else {
            currentDeckCartomancy = null;
        }

        if (currentDeckCartomancy == null) {
            currentDeckCartomancy = TarotDeckCartomancyType.UserDefined;
        }

        SpreadCategories.Companion categoriesCompanion = SpreadCategories.Companion;
        Context categoriesContext = root.getContext();
        Intrinsics.checkNotNullExpressionValue(categoriesContext, "getContext(...)");
        spreadCategories = categoriesCompanion.getInstance(categoriesContext, currentDeckCartomancy);
        
        // This fragment is passed for both parameters, since it is a Fragment and also the
        // SpreadListener.
        SpreadPagerAdapter adapter = new SpreadPagerAdapter(this, this);
        
        // Re-reading the field guards the Kotlin lateinit contract; here it was just assigned, so
        // the check passes.
        ViewPager2 viewPager = this.viewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        viewPager.setAdapter(adapter);
        
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        
        ViewPager2 viewPager2 = this.viewPager;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        
        // Passed as the mediator's tab configuration strategy, which names or styles each tab as
        // it is created.
        MultiCallback strategy = new MultiCallback(this, 22);

        // attach() must come after setAdapter: TabLayoutMediator throws IllegalStateException if
        // the ViewPager2 has no adapter yet.
        new TabLayoutMediator(tabLayout, viewPager2, strategy).attach();

        FragmentActivity activity = this.getActivity();
        
        AppCompatActivity toolbarHost = null;
        // The title is set only when the host is an AppCompatActivity with a support action bar;
        // otherwise it is silently skipped.
        if ((activity instanceof AppCompatActivity)) {
            toolbarHost = (AppCompatActivity)activity;
        }

        ActionBar actionBarHelper = null;
        if (toolbarHost != null) {
            actionBarHelper = toolbarHost.getSupportActionBar();
        }

        if (actionBarHelper != null) {
            // Concatenation uses the type's toString(), so the title reads, for example, "<type>
            // Spread Browser".
            actionBarHelper.setTitle(currentDeckCartomancy + " Spread Browser");
        }

        return root;
    }
}
