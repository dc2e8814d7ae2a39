/*
 * One click listener class serves two buttons of SubscribeAIReadings, chosen by an action code
 * fixed at construction. Action 0 navigates to the AI reading graph with a Bundle whose keys match
 * what SubscribeAIReadingsArgs.fromBundle reads. Every other action requires the fragment's
 * safeContext, then builds an alert dialog from string resources and shows it with an OK button.
 * Both branches read fields of the fragment only at click time, not when the listener is created.
 */
package bralaria;

import compat.AlertDialogParams;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.FragmentKt;

import resources2.IdResources;
import app.resources2.StringResources;

import dialogs.AlertDialogBuilder;

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;
import me.lanlavan.tarotnumerology.ui.ai.SubscribeAIReadings;

import kotlin.jvm.internal.Intrinsics;

// Action 0 opens an AI reading; any other action shows that Play Store billing is required.
public final class SubscribeAIReadingsClickListener implements View.OnClickListener {
    /**
     * Selects the branch: 0 navigates, and any other value shows the dialog.
     */
    public final int action;
    public final SubscribeAIReadings readings;

    public SubscribeAIReadingsClickListener(SubscribeAIReadings readings, int action) {
        this.action = action;
        this.readings = readings;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0:
                {
                    SubscribeAIReadings readings = this.readings;
                    Intrinsics.checkNotNullParameter(readings, "this$0");
                    int action_subscribeAIReadings_to_nav_graph_ai_reading = IdResources.action_subscribeAIReadings_to_nav_graph_ai_reading;
                    Bundle bundle = new Bundle();
                    // The spread id is always 0 and the cartomancy always Tarot. Storing it with
                    // putSerializable lets it pass the Serializable check in fromBundle.
                    bundle.putLong("spreadID", 0L);
                    bundle.putSerializable("cartomancy", TarotDeckCartomancyType.Tarot);
                    FragmentKt.findNavController(readings)
                            .navigate(action_subscribeAIReadings_to_nav_graph_ai_reading, bundle);
                    return;
                }
            default:
                {
                    SubscribeAIReadings readings = this.readings;
                    Intrinsics.checkNotNullParameter(readings, "this$0");
                    Context context = readings.safeContext;
                    // An unset safeContext makes the Kotlin helper throw
                    // UninitializedPropertyAccessException. The throw after it is never reached,
                    // since that helper always throws.
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                        throw null;
                    }
                    String title = readings.getString(StringResources.play_store);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String message = readings.getString(StringResources.play_store_billing_required);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    AlertDialogBuilder builder = new AlertDialogBuilder(context);
                    // Title and message are written straight into the builder's params before the
                    // dialog is shown.
                    AlertDialogParams params = (AlertDialogParams) builder.params;
                    params.title = title;
                    params.message = message;
                    // Passes a null first argument together with the builder and the localized OK
                    // label.
                    app.core.CompiledSteps.showWithPositiveButton(null, builder, context.getString(StringResources.ok));
                    return;
                }
        }
    }
}
