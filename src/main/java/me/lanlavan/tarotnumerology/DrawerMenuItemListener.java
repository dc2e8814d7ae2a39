/*
 * Handles taps on the main activity's navigation drawer by turning each selected menu item into a
 * navigation action on the activity's NavController. It first reads the activity's current deck
 * type state, which picks one of four groups of menu IDs to match against: tarot, numerology,
 * forecasting or settings. A match usually swaps the controller's whole graph, and some matches
 * then navigate to a destination inside the new graph with a Bundle of arguments taken from the
 * item's title, shared preferences or an enum ordinal. The spread editor, the deck creator and
 * adding a numerology profile are checked against the pro flag from AppPreferences and may start a
 * billing check or a subscribe sheet. Every handled tap ends by closing the drawers on the
 * activity's binding root.
 */
package me.lanlavan.tarotnumerology;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;


import preferences.AppPreferences;

import me.lanlavan.tarotnumerology.tarot.CardStatsTimePeriod;
import me.lanlavan.tarotnumerology.utils.BillingUtils;
import me.lanlavan.tarotnumerology.utils.PurchaseManager;
import me.lanlavan.tarotnumerology.utils.UserAccount;

import resources2.IdResources;
import app.resources2.NavGraphIds;
import app.resources2.DeckTypeState;

import app.work.ActivityBinding;

import com.google.android.material.navigation.NavigationView;


/**
 * Registered as the drawer's item-selected listener and bound to one MainActivity, from which it
 * reads the navController, the binding and the deck type state at the moment of each tap rather
 * than caching them.
 */
public final class DrawerMenuItemListener implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The activity whose lateinit-style fields (navController, binding) must already be set when a
     * tap arrives, or the handler throws.
     */
    public final MainActivity activity;

    public DrawerMenuItemListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Returns true on every path that does not throw, including taps that match no known ID or
     * group, so the platform treats each tap as handled. Navigation for a match happens before the
     * drawer is closed.
     */
    @Override
    public final boolean onNavigationItemSelected(final MenuItem item) {
        final MainActivity mainActivity2 = this.activity;
        // Kotlin null checks that throw at once if the captured activity or the tapped item is
        // null.
        Intrinsics.checkNotNullParameter((Object)mainActivity2, "this$0");
        Intrinsics.checkNotNullParameter((Object)item, "menuItem");
        // The drawer's menu items depend on which section is currently shown
        final DeckTypeState drawerState = mainActivity2.getDeckTypeState();
        // Intrinsics.areEqual is a null-safe equals, so a null or unlisted state matches none of
        // the four branches and the tap only closes the drawer.
        if (Intrinsics.areEqual(drawerState, DeckTypeState.TAROT)) {
            final int itemId = item.getItemId();
            // Each deck type has its own menu with its own favourite-spreads ID, and all six lead
            // to the same graph; a new deck type's menu item must be added to this list or its
            // taps fall through to the group check below.
            if (itemId == IdResources.nav_item_drawer_fav_spreads || itemId == IdResources.nav_item_drawer_lenormand_fav_spreads || itemId == IdResources.nav_item_drawer_oracle_fav_spreads || itemId == IdResources.nav_item_drawer_kipper_fav_spreads || itemId == IdResources.nav_item_drawer_runes_fav_spreads || itemId == IdResources.nav_item_drawer_cartomancy_fav_spreads) {
                NavController navController;
                // A null navController means the activity has not set it up yet;
                // throwUninitializedPropertyAccessException always throws, so the following throw
                // null is never reached, and the same guard repeats before every use of the
                // controller below.
                if ((navController = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                // setGraph replaces the current graph and starts over at that graph's start
                // destination, so the user's back stack in the previous section is not kept.
                navController.setGraph(NavGraphIds.nav_graph_fav_spreads);
            } else if (itemId == IdResources.nav_item_drawer_browse_spreads || itemId == IdResources.nav_item_drawer_lenormand_browse_spreads || itemId == IdResources.nav_item_drawer_oracle_browse_spreads || itemId == IdResources.nav_item_drawer_kipper_browse_spreads || itemId == IdResources.nav_item_drawer_runes_browse_spreads || itemId == IdResources.nav_item_drawer_cartomancy_browse_spreads) {
                NavController navController2;
                if ((navController2 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController2.setGraph(NavGraphIds.nav_graph_browse_spreads);
            } else if (itemId == IdResources.nav_item_drawer_spread_editor) {
                final UserAccount instance = UserAccount.instance;
                // For non-pro users only a subscription check is started; the editor graph is set
                // below whatever the outcome, so any blocking must happen inside that graph or the
                // billing code.
                if (!AppPreferences.isProUser(mainActivity2)) {
                    final PurchaseManager purchaseManager = PurchaseManager.instance;
                    BillingUtils.getInstance(mainActivity2).checkSubscription();
                }
                NavController navController3;
                if ((navController3 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController3.setGraph(NavGraphIds.nav_graph_spread_editor);
            } else if (itemId == IdResources.nav_item_drawer_saved_spreads || itemId == IdResources.nav_item_drawer_lenormand_saved_spreads || itemId == IdResources.nav_item_drawer_oracle_saved_spreads || itemId == IdResources.nav_item_drawer_kipper_saved_spreads || itemId == IdResources.nav_item_drawer_runes_saved_spreads || itemId == IdResources.nav_item_drawer_cartomancy_saved_spreads) {
                NavController navController4;
                if ((navController4 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController4.setGraph(NavGraphIds.nav_graph_saved_spreads);
            } else if (itemId == IdResources.nav_item_drawer_deck_collection) {
                NavController navController5;
                if ((navController5 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController5.setGraph(NavGraphIds.nav_graph_deck_collection_manager);
            } else if (itemId == IdResources.nav_item_drawer_deck_store) {
                NavController navController6;
                if ((navController6 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController6.setGraph(NavGraphIds.nav_graph_deck_store);
            } else if (itemId == IdResources.nav_item_drawer_deck_creator) {
                final UserAccount instance2 = UserAccount.instance;
                // Same pro check as the spread editor: non-pro users get a subscription check, and
                // the deck editor graph is still set.
                if (!AppPreferences.isProUser(mainActivity2)) {
                    final PurchaseManager purchaseManager2 = PurchaseManager.instance;
                    BillingUtils.getInstance(mainActivity2).checkSubscription();
                }
                NavController navController7;
                if ((navController7 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController7.setGraph(NavGraphIds.nav_graph_deck_editor);
            } else if (itemId == IdResources.nav_item_drawer_cartomancy_settings) {
                NavController navController8;
                if ((navController8 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController8.setGraph(NavGraphIds.nav_graph_settings_tarot);
            } else {
                // Library books are grouped per deck type; the item title is the book name
                final int groupId = item.getGroupId();
                // Library book entries are told apart by group rather than by item ID; an item
                // whose ID and group match nothing in this branch produces no navigation.
                if (groupId == IdResources.nav_item_drawer_tarot_library || groupId == IdResources.nav_item_drawer_lenormand_library || groupId == IdResources.nav_item_drawer_oracle_library || groupId == IdResources.nav_item_drawer_kipper_library || groupId == IdResources.nav_item_drawer_runes_library || groupId == IdResources.nav_item_drawer_cartomancy_library) {
                    NavController navController9;
                    if ((navController9 = mainActivity2.navController) == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    // The graph must be in place before navigate, because the cartomancyBook
                    // destination is looked up in the current graph; the book screen is pushed on
                    // top of the library graph's start destination.
                    navController9.setGraph(NavGraphIds.nav_graph_reference_library);
                    // String.valueOf on a null title yields the text "null", which would then be
                    // passed as the book name.
                    final String s = String.valueOf(item.getTitle());
                    final Bundle bundle = new Bundle();
                    bundle.putString("bookname", s);
                    // The preferences are read after setGraph, so if they are missing the
                    // exception is thrown with the library graph already shown and no book opened.
                    final SharedPreferences preferences = AppPreferences.sharedPreferences;
                    if (preferences != null) {
                        // Passes the stored DeckInUse value, or 1 when that key has never been
                        // written.
                        bundle.putInt("deckID", preferences.getInt("DeckInUse", 1));
                        NavController navController10;
                        if ((navController10 = mainActivity2.navController) == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("navController");
                            throw null;
                        }
                        navController10.navigate(IdResources.cartomancyBook, bundle);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                        throw null;
                    }
                }
            }
        } else if (Intrinsics.areEqual(drawerState, DeckTypeState.NUMEROLOGY)) {
            // Numerology taps are matched by item ID first; profile entries added at run time fall
            // to the group check at the end.
            final int itemId2 = item.getItemId();
            if (itemId2 == IdResources.nav_item_drawer_user_profile) {
                // Arguments for the user's own profile screen: a fixed empty profileKey and
                // newProfile false.
                final Bundle bundle2 = new Bundle();
                bundle2.putString("profileKey", "");
                bundle2.putBoolean("newProfile", false);
                NavController navController11;
                if ((navController11 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                // Sets the numerology graph first so that numerologyUserProfile can be resolved by
                // the navigate call that follows.
                navController11.setGraph(NavGraphIds.nav_graph_numerology);
                NavController navController12;
                if ((navController12 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController12.navigate(IdResources.numerologyUserProfile, bundle2);
            } else if (itemId2 == IdResources.nav_item_drawer_add_new_profile) {
                NavController navController13;
                if ((navController13 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                // The graph is switched before the pro check, so a non-pro user still lands on the
                // numerology graph's start screen, with the subscribe sheet shown over it.
                navController13.setGraph(NavGraphIds.nav_graph_numerology);
                final UserAccount instance3 = UserAccount.instance;
                // Only pro users reach the profile screen with newProfile true; the empty
                // profileKey goes with it unchanged.
                if (AppPreferences.isProUser(mainActivity2)) {
                    final Bundle bundle3 = new Bundle();
                    bundle3.putString("profileKey", "");
                    bundle3.putBoolean("newProfile", true);
                    NavController navController14;
                    if ((navController14 = mainActivity2.navController) == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    navController14.navigate(IdResources.numerologyUserProfile, bundle3);
                } else {
                    final PurchaseManager purchaseManager3 = PurchaseManager.instance;
                    // The sheet gets a PurchaseAvailabilityHandler built on this activity; no
                    // navigation to the profile screen happens on this path.
                    BillingUtils.getInstance(mainActivity2).showSubscribeSheet(mainActivity2, new PurchaseAvailabilityHandler(mainActivity2));
                }
            } else if (itemId2 == IdResources.nav_item_drawer_numerology_settings) {
                NavController navController15;
                if ((navController15 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController15.setGraph(NavGraphIds.nav_graph_settings_numerology);
            } else if (item.getGroupId() == IdResources.nav_item_drawer_group_friends_family) {
                final String s2 = String.valueOf(item.getTitle());
                final Bundle bundle4 = new Bundle();
                bundle4.putString("profileKey", s2);
                bundle4.putBoolean("newProfile", false);
                NavController navController16;
                if ((navController16 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                // Graph first, then the profile destination, in the same order as the user's own
                // profile above.
                navController16.setGraph(NavGraphIds.nav_graph_numerology);
                NavController navController17;
                if ((navController17 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController17.navigate(IdResources.numerologyUserProfile, bundle4);
            }
        } else if (Intrinsics.areEqual(drawerState, DeckTypeState.FORECASTING)) {
            // Forecasting items are matched by item ID only; there is no group fallback in this
            // branch.
            final int itemId3 = item.getItemId();
            if (itemId3 == IdResources.nav_item_drawer_forecast_home) {
                NavController navController18;
                if ((navController18 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController18.setGraph(NavGraphIds.nav_graph_forecasting);
            } else if (itemId3 == IdResources.nav_item_drawer_forecast_timing_guide) {
                NavController navController19;
                if ((navController19 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController19.setGraph(NavGraphIds.nav_graph_forecasting_timing_guide);
            } else if (itemId3 == IdResources.nav_item_drawer_forecast_timing_spread) {
                NavController navController20;
                if ((navController20 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController20.setGraph(NavGraphIds.nav_graph_forecasting_timing_spread);
            } else if (itemId3 == IdResources.nav_item_drawer_forecast_trends_month) {
                NavController navController21;
                if ((navController21 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                // The three trends items share the card stats graph and differ only in the
                // timePeriod argument.
                navController21.setGraph(NavGraphIds.nav_graph_card_stats);
                final Bundle bundle5 = new Bundle();
                // The period travels as the enum's ordinal, so the receiving screen must map the
                // int back by position; reordering CardStatsTimePeriod's constants would silently
                // change which period each item opens.
                bundle5.putInt("timePeriod", CardStatsTimePeriod.MONTH.ordinal());
                NavController navController22;
                if ((navController22 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                // cardStatsList is pushed on top of the card stats graph's start destination.
                navController22.navigate(IdResources.cardStatsList, bundle5);
            } else if (itemId3 == IdResources.nav_item_drawer_forecast_trends_year) {
                NavController navController23;
                if ((navController23 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController23.setGraph(NavGraphIds.nav_graph_card_stats);
                final Bundle bundle6 = new Bundle();
                // Same steps as the month entry, with the YEAR ordinal.
                bundle6.putInt("timePeriod", CardStatsTimePeriod.YEAR.ordinal());
                NavController navController24;
                if ((navController24 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController24.navigate(IdResources.cardStatsList, bundle6);
            } else if (itemId3 == IdResources.nav_item_drawer_forecast_trends_all) {
                NavController navController25;
                if ((navController25 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController25.setGraph(NavGraphIds.nav_graph_card_stats);
                final Bundle bundle7 = new Bundle();
                // Same steps again, with the ALLTIME ordinal.
                bundle7.putInt("timePeriod", CardStatsTimePeriod.ALLTIME.ordinal());
                NavController navController26;
                if ((navController26 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController26.navigate(IdResources.cardStatsList, bundle7);
            } else if (itemId3 == IdResources.nav_item_drawer_forecast_retro_readings) {
                NavController navController27;
                if ((navController27 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                // Retro readings and forecast settings only swap the graph and pass no arguments.
                navController27.setGraph(NavGraphIds.nav_graph_retro_readings);
            } else if (itemId3 == IdResources.nav_item_drawer_forecast_settings) {
                NavController navController28;
                if ((navController28 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController28.setGraph(NavGraphIds.nav_graph_settings_forecast);
            }
        } else if (Intrinsics.areEqual(drawerState, DeckTypeState.SETTINGS)) {
            // Settings-state items each map one-to-one to a settings graph, with no arguments and
            // no pro check.
            final int itemId4 = item.getItemId();
            if (itemId4 == IdResources.nav_item_drawer_settings_help_support) {
                NavController navController29;
                if ((navController29 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController29.setGraph(NavGraphIds.nav_graph_settings_help_support);
            } else if (itemId4 == IdResources.nav_item_drawer_settings_user_account) {
                NavController navController30;
                if ((navController30 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController30.setGraph(NavGraphIds.nav_graph_settings_user_account);
            } else if (itemId4 == IdResources.nav_item_drawer_settings_tarot) {
                NavController navController31;
                if ((navController31 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                // Also reachable from the tarot state's cartomancy settings item.
                navController31.setGraph(NavGraphIds.nav_graph_settings_tarot);
            } else if (itemId4 == IdResources.nav_item_drawer_settings_numerology) {
                NavController navController32;
                if ((navController32 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController32.setGraph(NavGraphIds.nav_graph_settings_numerology);
            } else if (itemId4 == IdResources.nav_item_drawer_settings_forecast) {
                NavController navController33;
                if ((navController33 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                // Same graph as the forecasting state's settings item.
                navController33.setGraph(NavGraphIds.nav_graph_settings_forecast);
            } else if (itemId4 == IdResources.nav_item_drawer_settings_app_info) {
                NavController navController34;
                if ((navController34 = mainActivity2.navController) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController34.setGraph(NavGraphIds.nav_graph_settings_app_info);
            }
        }
        // Close the drawer once the selection has been handled
        final ActivityBinding binding = mainActivity2.binding;
        if (binding != null) {
            ((DrawerLayout)binding.root).closeDrawers();
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
