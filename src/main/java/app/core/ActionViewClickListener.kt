/*
 * Dispatches view clicks to one of six handlers by action index, casting three untyped targets per
 * branch. Most branches read navigation args from a NavArgsLazy and copy the layout id into a
 * Bundle under spreadLayoutID. They then move on from format preview to question or time scale,
 * and from there to the grid picker. The other branches open an activity, choose a subscription
 * product or store the chosen deck.
 */
package app.core

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import preferences.AppPreferences
import resources2.IdResources as ResourceIds
import app.spread.DeckViewArgs
import app.spread.SpreadFormatPreviewArgs
import app.spread.SpreadQuestionArgs
import app.spread.SpreadTimeScaleArgs
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.aiservices.AISubscriptionProduct
import me.lanlavan.tarotnumerology.tarot.SpreadSchema
import me.lanlavan.tarotnumerology.ui.ai.SubscribeAIReadings
import me.lanlavan.tarotnumerology.ui.tarot.DeckView
import me.lanlavan.tarotnumerology.ui.tarot.SpreadFormatPreview
import me.lanlavan.tarotnumerology.ui.tarot.SpreadQuestion
import me.lanlavan.tarotnumerology.ui.tarot.SpreadTimeScale

class ActionViewClickListener(
    val target1: Any,
    val target2: Any,
    val target3: Any,
    val action:Int
) : View.OnClickListener {

    /**
     * Targets are cast on click, so a wrong type for the chosen action fails only then, as a
     * ClassCastException.
     */
    override fun onClick(v: View) {

        // The action index selects which of the bundled click handlers runs
        when(action) {

            0 -> {

                val b = target1 as BottomSheetDialog
                val c = target2 as Activity
                val i = target3 as Intent

                // Dismissing first closes the sheet before the next activity takes over.
                b.dismiss()
                c.startActivity(i)

            }

            1 -> {

                val s = target1 as SubscribeAIReadings
                val p = target2 as AISubscriptionProduct
                val dialog = target3 as Dialog

                s.selectedProduct = p
                dialog.dismiss()
                s.displayProductDetails()

            }

            2 -> {

                val deckView = target2 as DeckView
                val args = target3 as NavArgsLazy<*>
                val deck = args.value as DeckViewArgs
                // The chosen deck id is persisted under "DeckInUse"; inside the scope function,
                // apply() resolves to the editor's own apply, which writes asynchronously.
                val spentColor = AppPreferences.sharedPreferences.edit()

                spentColor.apply {

                    putInt("DeckInUse", deck.deckID)
                    apply()

                }

                val btnChange = target1 as Button

                // The change button is hidden, and the deck listener is told only when one is set.
                btnChange.visibility = View.GONE
                deckView.deckSelectedListener?.onDeckSelected(deck.deckID)

            }

            3 -> {

                val schema = target1 as SpreadSchema
                val spreadFormatPreview = target2 as SpreadFormatPreview
                val argsLazy = target3 as NavArgsLazy<*>
                val bundle = Bundle()

                val args = argsLazy.value as SpreadFormatPreviewArgs

                // spreadTypeID from this screen's args is passed on as spreadLayoutID, the key the
                // later steps also use.
                bundle.putInt("spreadLayoutID", args.spreadTypeID)

                // Spreads with a numerology part ask for a time scale, the others for a question
                if(!schema.format?.numerology.isNullOrEmpty()) {

                    val navController = spreadFormatPreview.findNavController()
                    navController.navigate(ResourceIds.action_spreadFormatPreview_to_nav_graph_spread_timescale, bundle)

                }

                else {

                    // Reached when format is null or its numerology is null or empty.
                    val navController = spreadFormatPreview.findNavController()
                    navController.navigate(ResourceIds.action_spreadFormatPreview_to_nav_graph_spread_question, bundle)

                }

            }

            4 -> {

                val spreadQuestion = target2 as SpreadQuestion
                val argsLazy = target3 as NavArgsLazy<*>
                val editText = target1 as EditText
                val question = editText.text.toString()

                val args = argsLazy.value as SpreadQuestionArgs
                val bundle = Bundle()

                // The question path sends an empty timescale and the time scale path an empty
                // question, so the grid picker receives both keys either way.
                bundle.putInt("spreadLayoutID", args.spreadLayoutID)
                bundle.putString("question", question)
                bundle.putString("timescale", "")

                val navController = spreadQuestion.findNavController()
                navController.navigate(ResourceIds.action_spreadQuestion_to_nav_graph_gridpicker_created_spread, bundle)

            }

            else -> {

                val year = target1 as Ref.LongRef
                val spreadTimeScale = target2 as SpreadTimeScale
                val argsLazy = target3 as NavArgsLazy<*>

                // A year of 0 blocks navigation and shows a birthdate prompt instead.
                if(year.element != 0L) {

                    val args = argsLazy.value as SpreadTimeScaleArgs
                    val bundle = Bundle()

                    bundle.putInt("spreadLayoutID", args.spreadLayoutID)
                    bundle.putString("question", "")
                    // The year itself is not sent; the timescale comes from selectedDate on the
                    // screen.
                    bundle.putString("timescale", spreadTimeScale.selectedDate)

                    val navController = spreadTimeScale.findNavController()
                    navController.navigate(ResourceIds.action_spreadTimeScale_to_nav_graph_gridpicker_created_spread, bundle)

                }

                else {

                    val requestContext = spreadTimeScale.requireContext()

                    MaterialAlertDialogBuilder(requestContext).run {

                        setTitle("Enter Birthdate")
                        setPositiveButton("OK", DismissClickListener(2))
                        // Cancel has no listener, so it only closes the prompt.
                        setNegativeButton("Cancel", null)

                        create().show()

                    }

                }

            }

        }

    }

}
