/*
 * Handles taps on DeckView controls, with the mode given at construction choosing one of four
 * actions that each read the current deck's ID from the view's deckManager. Mode 0 navigates to a
 * suit browser, and mode 1 toggles the table-cloth choice stored under "DeckTableClothSelected_"
 * plus the deck ID. Mode 2 selects or edits the swatch with ID 1000000, and any other mode toggles
 * the card back stored under "DeckBackSelected_" plus the deck ID. The view's deckManager and
 * safeNavController and AppPreferences.sharedPreferences must be set before a click, since each
 * unset one raises UninitializedPropertyAccessException. After a selection changes, the view's
 * matching redraw method is called.
 */
package app.spread;

import android.content.SharedPreferences;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import resources2.IdResources;
import kotlin.jvm.internal.Intrinsics;
import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.ui.tarot.DeckView;
import preferences.AppPreferences;

public final class DeckViewActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick; every value other than 0, 1 and 2 falls to the card-back
     * branch.
     */
    public final int mode;

    public final DeckView deckView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i;
        switch (this.mode) {
            case 0: {
                DeckView deckView = this.deckView;
                Intrinsics.checkNotNullParameter(deckView, "this$0");
                Object tag = view.getTag();
                // The tapped view's tag carries the suit number, and a missing or non-Integer tag
                // becomes 0. Example: tag 3 on deck 7 builds ActionDeckViewToBrowseSuit(7, 3).
                Integer num = tag instanceof Integer ? (Integer) tag : null;
                if (num != null) {
                    i = num.intValue();
                } else {
                    i = 0;
                }
                DeckManager deckManager = deckView.deckManager;
                if (deckManager == null) {
                    // throwUninitializedPropertyAccessException always throws, so the following
                    // throw null is never reached; the same pattern repeats throughout.
                    Intrinsics.throwUninitializedPropertyAccessException("deckManager");
                    throw null;
                }
                ActionDeckViewToBrowseSuit actionDeckViewToBrowseSuit = new ActionDeckViewToBrowseSuit(deckManager.getDeck().getId(), i);
                NavController navController = deckView.safeNavController;
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
                    throw null;
                }
                NavDestination currentDestination = navController.getCurrentDestination();
                // Only navigate while the deck view is still showing
                if (currentDestination != null && currentDestination.getId() == IdResources.deckView) {
                    NavController navController2 = deckView.safeNavController;
                    if (navController2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
                        throw null;
                    }
                    // The destination ID is read on each click, so a tap that arrives after an
                    // earlier navigate has already changed the current destination does nothing.
                    navController2.navigate(actionDeckViewToBrowseSuit);
                }
                return;
            }
            case 1: {
                DeckView deckView2 = this.deckView;
                Intrinsics.checkNotNullParameter(deckView2, "this$0");
                Object tag2 = view.getTag();
                // Here the tag carries the table-cloth ID, again 0 when it is absent or not an
                // Integer.
                Integer num2 = tag2 instanceof Integer ? (Integer) tag2 : null;
                if (num2 != null) {
                    i = num2.intValue();
                } else {
                    i = 0;
                }
                DeckManager deckManager2 = deckView2.deckManager;
                if (deckManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("deckManager");
                    throw null;
                }
                // The stored value defaults to 0 when the key is absent. Example: with 4 stored,
                // tapping tag 4 stores 0 and tapping tag 6 stores 6. Tapping tag 0 with nothing
                // stored also stores 0.
                String str = "DeckTableClothSelected_" + deckManager2.getDeck().getId();
                SharedPreferences sharedPreferences = AppPreferences.sharedPreferences;
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                    throw null;
                }
                // Tapping the already selected table cloth resets the selection
                if (sharedPreferences.getInt(str, 0) == i) {
                    DeckManager deckManager3 = deckView2.deckManager;
                    if (deckManager3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("deckManager");
                        throw null;
                    }
                    AppPreferences.setDeckTableCloth(deckManager3.getDeck().getId(), 0);
                } else {
                    DeckManager deckManager4 = deckView2.deckManager;
                    if (deckManager4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("deckManager");
                        throw null;
                    }
                    AppPreferences.setDeckTableCloth(deckManager4.getDeck().getId(), i);
                }
                // Runs after either branch, so the artist and table-cloth views reflect the newly
                // stored value.
                deckView2.populateArtistAndTableCloths();
                return;
            }
            case 2: {
                DeckView deckView3 = this.deckView;
                Intrinsics.checkNotNullParameter(deckView3, "this$0");
                DeckManager deckManager5 = deckView3.deckManager;
                if (deckManager5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("deckManager");
                    throw null;
                }
                String str2 = "DeckTableClothSelected_" + deckManager5.getDeck().getId();
                SharedPreferences sharedPreferences2 = AppPreferences.sharedPreferences;
                if (sharedPreferences2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                    throw null;
                }
                // There are three outcomes. If the stored value is already 1000000,
                // editUserDefinedTableCloth opens. Otherwise the editor also opens if deckManager
                // has no swatch for 1000000. Only when that swatch exists is 1000000 written and
                // the cloths redrawn.
                if (sharedPreferences2.getInt(str2, 0) == 1000000) {
                    deckView3.editUserDefinedTableCloth();
                } else {
                    DeckManager deckManager6 = deckView3.deckManager;
                    if (deckManager6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("deckManager");
                        throw null;
                    }
                    if (deckManager6.getTableClothSwatchForID(1000000) == null) {
                        deckView3.editUserDefinedTableCloth();
                    } else {
                        DeckManager deckManager7 = deckView3.deckManager;
                        if (deckManager7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("deckManager");
                            throw null;
                        }
                        // Rebuilt from the deck ID, this key is the same string as the one read
                        // above.
                        String str3 = "DeckTableClothSelected_" + deckManager7.getDeck().getId();
                        SharedPreferences sharedPreferences3 = AppPreferences.sharedPreferences;
                        if (sharedPreferences3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                            throw null;
                        }
                        // apply() writes to disk asynchronously, but the in-memory value changes
                        // at once, so the redraw below already reads 1000000.
                        SharedPreferences.Editor edit = sharedPreferences3.edit();
                        edit.putInt(str3, 1000000);
                        edit.apply();
                        deckView3.populateArtistAndTableCloths();
                    }
                }
                return;
            }
            default: {
                DeckView deckView4 = this.deckView;
                Intrinsics.checkNotNullParameter(deckView4, "this$0");
                // Here the tag carries the card-back ID, 0 when it is absent or not an Integer.
                Object tag3 = view.getTag();
                Integer num3 = tag3 instanceof Integer ? (Integer) tag3 : null;
                if (num3 != null) {
                    i = num3.intValue();
                } else {
                    i = 0;
                }
                DeckManager deckManager8 = deckView4.deckManager;
                if (deckManager8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("deckManager");
                    throw null;
                }
                // Uses the same toggle rule as the table cloth, under the card-back key. With 2
                // stored, tag 2 stores 0, and any other tag is stored as given.
                String str4 = "DeckBackSelected_" + deckManager8.getDeck().getId();
                SharedPreferences sharedPreferences4 = AppPreferences.sharedPreferences;
                if (sharedPreferences4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                    throw null;
                }
                // Tapping the already selected card back resets the selection
                if (sharedPreferences4.getInt(str4, 0) == i) {
                    DeckManager deckManager9 = deckView4.deckManager;
                    if (deckManager9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("deckManager");
                        throw null;
                    }
                    AppPreferences.setDeckBack(deckManager9.getDeck().getId(), 0);
                } else {
                    DeckManager deckManager10 = deckView4.deckManager;
                    if (deckManager10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("deckManager");
                        throw null;
                    }
                    deckManager10.getDeck().getTitle();
                    DeckManager deckManager11 = deckView4.deckManager;
                    if (deckManager11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("deckManager");
                        throw null;
                    }
                    AppPreferences.setDeckBack(deckManager11.getDeck().getId(), i);
                }
                // Only the card backs are redrawn here, unlike the table-cloth modes.
                deckView4.populateCardBacks();
                return;
            }
        }
    }

    /**
     * The mode picks the onClick branch. The deckView supplies deckManager, safeNavController and
     * the redraw methods, and must be non-null because each branch checks it first.
     */
    public DeckViewActionClickListener(DeckView deckView, int i) {
        this.mode = i;
        this.deckView = deckView;
    }
}
