/*
 * Builds the question screen: it sets the action bar title and wires a button that passes a
 * non-empty question, the navigation args and the number 4 to ActionViewClickListener. On the
 * first visit it also shows a yes/no dialog about reversed cards. Either answer goes to
 * DignityAnswerHandler, which adds the prompt's marker to the session's one-time events, so the
 * check here skips the dialog next time.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.media.session.SessionPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import app.spread.SpreadQuestionArgs
import app.core.ActionViewClickListener

class SpreadQuestion : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(LayoutIds.fragment_spread_question, container, false)

        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(getString(StringResources.your_question))

        val args = navArgs<SpreadQuestionArgs>()

        val questionView = view.findViewById<EditText>(ResourceIds.spreadQuestionEditor)

        val button = view.findViewById<Button>(ResourceIds.questionToDrawCardsButton)
        button.setOnClickListener {
            // A tap with an empty editor does nothing, so no listener runs without question text.
            if (questionView.text != null && questionView.text.isNotEmpty()) {
                ActionViewClickListener(questionView, this, args, 4).onClick(it)
            }
        }
        // Ask once whether reversed cards should be enabled
        if (SessionPreferences.sharedPreferences.getStringSet("oneTimeEvents", null)?.contains( "oneTimePromptCardDignity") != true) {
            // The dialog shows when the set is missing, because the null-safe contains then yields
            // null and the != true test treats that as not yet shown.
            requireContext().run {
                MaterialAlertDialogBuilder(this)
                    .setTitle(getString(StringResources.reversed_cards))
                    .setMessage(getString(StringResources.reversed_cards_pop_up_question))
                    .setPositiveButton(getString(StringResources.yes), DialogInterface.OnClickListener { _, _ -> DignityAnswerHandler(true) })
                    .setNegativeButton(getString(StringResources.no), DialogInterface.OnClickListener { _, _ -> DignityAnswerHandler(false) })
                    .show()
            }
        }
        return view
    }
}
