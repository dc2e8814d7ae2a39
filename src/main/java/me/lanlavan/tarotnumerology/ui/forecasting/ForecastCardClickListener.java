/*
 * Handles taps on the two forecast cards of ForecastingHome. Action code 0 runs the day branch and
 * any other code runs the month/year branch. The two branches follow the same steps. With no birth
 * date stored, a dialog asks for one. With no spread passed in, the selected deck's cartomancy
 * type decides the next step: Tarot or Oracle navigates to the spread picker with a layout id, and
 * any other type first asks a yes/no question. With an existing spread, it navigates to the card
 * guide for that card and deck. Every navigation goes through NavControllerKt2.safeNavigate on the
 * home's NavController.
 */
package me.lanlavan.tarotnumerology.ui.forecasting;

import app.core.ActionClickListener;
import app.core.ConfirmClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import app.navigation.NavControllerKt2;


import resources2.IdResources;
import app.resources2.StringResources;

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;
import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.tarot.DeckType;
import me.lanlavan.tarotnumerology.tarot.Spread;

/**
 * One listener is built per card. The action code chooses which of the two flows a click runs.
 */
public final class ForecastCardClickListener implements View.OnClickListener {
    /**
     * 0 selects the day flow. Every other value falls into the default (month) flow.
     */
    public final int action;
    public final ForecastingHome home;
    /**
     * May be null. Null means a new reading must be set up rather than opening a card guide.
     */
    public final Spread spread;
    /**
     * Sent as "cardID" only when a spread exists.
     */
    public final int cardId;
    /**
     * Passed on as the "timescale" argument, or handed to the confirm action, when a new reading
     * is started.
     */
    public final String timescale;

    /**
     * Argument order differs from the fields: i4 is the card id and i5 is the action code.
     */
    public ForecastCardClickListener(ForecastingHome forecastingHome, Spread spread, int i4, String str, int i5) {
        this.action = i5;
        this.home = forecastingHome;
        this.spread = spread;
        this.cardId = i4;
        this.timescale = str;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ForecastingHome forecastingHome = this.home;
                Intrinsics.checkNotNullParameter(forecastingHome, "this$0");
                String dayTimescale = this.timescale;
                Intrinsics.checkNotNullParameter(dayTimescale, "$dayCardWeekStartTimescale");
                // A birthDate of 0 means no date is stored. These spreads use numerology, so the
                // flow stops here until a date is set.
                if (forecastingHome.birthDate == 0L) {
                    Context context = forecastingHome.safeContext;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                        throw null;
                    }
                    String title = forecastingHome.getString(StringResources.birth_date_required);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String message = forecastingHome.getString(StringResources.this_spread_includes_numerology_and_therefore_requires_your_date_of_birth);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    DayCardShowBirthDatePickerAction onConfirm = new DayCardShowBirthDatePickerAction(forecastingHome);
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
                    alertDialogBuilder.setTitle(title);
                    alertDialogBuilder.setMessage(message);
                    // ActionClickListener code 0 runs onConfirm when OK is pressed. Nothing
                    // navigates in this path.
                    alertDialogBuilder.setPositiveButton(context.getString(StringResources.ok), new ActionClickListener(onConfirm, 0));
                    alertDialogBuilder.create().show();
                } else {
                    Spread daySpread = this.spread;
                    // No spread yet, so the next step depends on the deck type rather than on the
                    // card.
                    if (daySpread == null) {
                        DeckManager.Companion companion = DeckManager.Companion;
                        Context context = forecastingHome.safeContext;
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                            throw null;
                        }
                        // The deck type comes from whichever deck DeckManager currently has
                        // selected.
                        DeckManager deckManager = companion.getInstanceWithSelectedDeck(context);
                        DeckType type = deckManager.getDeck().getType();
                        TarotDeckCartomancyType cartomancyType;
                        // A missing type or missing id is treated as Tarot, so such decks go
                        // straight to the layout picker.
                        if (type == null || (cartomancyType = type.getId()) == null) {
                            cartomancyType = TarotDeckCartomancyType.Tarot;
                        }
                        // Every cartomancy type other than Tarot and Oracle ends up in this yes/no
                        // dialog.
                        if (cartomancyType != TarotDeckCartomancyType.Tarot && cartomancyType != TarotDeckCartomancyType.Oracle) {
                            Context context2 = forecastingHome.safeContext;
                            if (context2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                                throw null;
                            }
                            String title = forecastingHome.getString(StringResources.forecast_deck);
                            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                            String message = forecastingHome.getString(StringResources.forecast_deck_default_option);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            // One onAnswer serves both buttons. The timescale is captured so
                            // either answer can continue the flow.
                            DayCardConfirmAction onAnswer = new DayCardConfirmAction(forecastingHome,
                                    dayTimescale);
                            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context2);
                            alertDialogBuilder.setTitle(title);
                            alertDialogBuilder.setMessage(message);
                            // ConfirmClickListener codes 3 (yes) and 4 (no) tell the shared
                            // onAnswer which button was pressed.
                            alertDialogBuilder.setPositiveButton(context2.getString(StringResources.yes), new ConfirmClickListener(3, onAnswer));
                            alertDialogBuilder.setNegativeButton(context2.getString(StringResources.no), new ConfirmClickListener(4, onAnswer));
                            alertDialogBuilder.create().show();
                        } else {
                            // The type is read again here. A null type gives null, which is not
                            // Oracle, so the layout id is 371.
                            DeckType selectedType = deckManager.getDeck().getType();
                            // Oracle decks use their own day forecast layout
                            int spreadLayoutId = (selectedType != null ? selectedType.getId() : null) == TarotDeckCartomancyType.Oracle ? 512
                                    : 371;
                            // Arguments for the spread picker: layout id 371 (Tarot) or 512
                            // (Oracle), an empty question, and the day timescale.
                            Bundle bundle = new Bundle();
                            bundle.putInt("spreadLayoutID", spreadLayoutId);
                            bundle.putString("question", "");
                            bundle.putString("timescale", dayTimescale);
                            int actionId = IdResources.action_forecastingHome_to_nav_graph_gridpicker_created_spread;
                            NavController navController = forecastingHome.safeNavController;
                            if (navController == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
                                throw null;
                            }
                            NavControllerKt2.safeNavigate(navController, actionId, bundle);
                        }
                    } else {
                        // A spread already exists, so open the guide for its card in the spread's
                        // deck.
                        Bundle bundle = new Bundle();
                        bundle.putInt("cardID", this.cardId);
                        bundle.putInt("deckID", daySpread.getDeck());
                        // true marks the day guide. The month branch sends false for the same key.
                        bundle.putBoolean("dayGuide", true);
                        int actionId = IdResources.action_forecastingHome_to_nav_graph_card_guide;
                        NavController navController = forecastingHome.safeNavController;
                        if (navController == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
                            throw null;
                        }
                        NavControllerKt2.safeNavigate(navController, actionId, bundle);
                    }
                }
                return;
            }
            // Reached for every action code except 0.
            default: {
                ForecastingHome forecastingHome = this.home;
                Intrinsics.checkNotNullParameter(forecastingHome, "this$0");
                String yearTimescale = this.timescale;
                Intrinsics.checkNotNullParameter(yearTimescale, "$yearTimeScale");
                // Same birth-date gate as the day flow. Only the confirm action class differs.
                if (forecastingHome.birthDate == 0L) {
                    Context context = forecastingHome.safeContext;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                        throw null;
                    }
                    String title = forecastingHome.getString(StringResources.birth_date_required);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String message = forecastingHome.getString(StringResources.this_spread_includes_numerology_and_therefore_requires_your_date_of_birth);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    MonthCardShowBirthDatePickerAction onConfirm = new MonthCardShowBirthDatePickerAction(forecastingHome);
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
                    alertDialogBuilder.setTitle(title);
                    alertDialogBuilder.setMessage(message);
                    alertDialogBuilder.setPositiveButton(context.getString(StringResources.ok), new ActionClickListener(onConfirm, 0));
                    alertDialogBuilder.create().show();
                } else {
                    Spread monthSpread = this.spread;
                    // No spread yet: the same deck-type check as the day flow, but without keeping
                    // the DeckManager.
                    if (monthSpread == null) {
                        DeckManager.Companion companion = DeckManager.Companion;
                        Context context = forecastingHome.safeContext;
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                            throw null;
                        }
                        DeckType type = companion.getInstanceWithSelectedDeck(context).getDeck().getType();
                        TarotDeckCartomancyType cartomancyType;
                        // A missing type or id again defaults to Tarot.
                        if (type == null || (cartomancyType = type.getId()) == null) {
                            cartomancyType = TarotDeckCartomancyType.Tarot;
                        }
                        if (cartomancyType != TarotDeckCartomancyType.Tarot && cartomancyType != TarotDeckCartomancyType.Oracle) {
                            Context context2 = forecastingHome.safeContext;
                            if (context2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                                throw null;
                            }
                            String title = forecastingHome.getString(StringResources.forecast_deck);
                            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                            String message = forecastingHome.getString(StringResources.forecast_deck_default_option);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            // The month/year timescale is captured for whichever answer is given.
                            MonthCardConfirmAction onAnswer = new MonthCardConfirmAction(forecastingHome,
                                    yearTimescale);
                            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context2);
                            alertDialogBuilder.setTitle(title);
                            alertDialogBuilder.setMessage(message);
                            alertDialogBuilder.setPositiveButton(context2.getString(StringResources.yes), new ConfirmClickListener(3, onAnswer));
                            alertDialogBuilder.setNegativeButton(context2.getString(StringResources.no), new ConfirmClickListener(4, onAnswer));
                            alertDialogBuilder.create().show();
                        } else {
                            // Oracle decks use their own month forecast layout
                            int spreadLayoutId = cartomancyType == TarotDeckCartomancyType.Oracle ? 514 : 332;
                            // Tarot sends layout 332 and Oracle sends 514. The other arguments
                            // match the day flow.
                            Bundle bundle = new Bundle();
                            bundle.putInt("spreadLayoutID", spreadLayoutId);
                            bundle.putString("question", "");
                            bundle.putString("timescale", yearTimescale);
                            int actionId = IdResources.action_forecastingHome_to_nav_graph_gridpicker_created_spread;
                            NavController navController = forecastingHome.safeNavController;
                            if (navController == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
                                throw null;
                            }
                            NavControllerKt2.safeNavigate(navController, actionId, bundle);
                        }
                    } else {
                        // Same card-guide navigation as the day flow, but dayGuide is false.
                        Bundle bundle = new Bundle();
                        bundle.putInt("cardID", this.cardId);
                        bundle.putInt("deckID", monthSpread.getDeck());
                        bundle.putBoolean("dayGuide", false);
                        int actionId = IdResources.action_forecastingHome_to_nav_graph_card_guide;
                        NavController navController = forecastingHome.safeNavController;
                        if (navController == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
                            throw null;
                        }
                        NavControllerKt2.safeNavigate(navController, actionId, bundle);
                    }
                }
                return;
            }
        }
    }
}
