/*
 * Edits one piece of text in a single EditText and saves it when the view is torn down. The
 * editItem argument picks the target: 0 is a saved spread's question, 1 its notes, and 2 the user
 * addendum held by the AI services manager. For 0 and 1 the spread is loaded asynchronously by
 * cartomancy and spread ID and kept in spread. onDestroyView writes the edited text back into that
 * spread and saves it through the same SavedSpreadsManager.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import app.spread.SpreadNotesQuestionEditorArgs
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import me.lanlavan.tarotnumerology.aiservices.AIServicesManagerFactory
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.tarot.Spread

class SpreadNotesQuestionEditor : Fragment() {

    private lateinit var savedSpreads: SavedSpreadsManager
    private var spread: Spread? = null
    /**
     * Copied from editItem so onDestroyView can choose the save target; any value other than 0, 1
     * or 2 sets no title or text and saves nothing.
     */
    private var mode = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(LayoutIds.fragment_spread_notes_question_editor, container, false)
        val args = navArgs<SpreadNotesQuestionEditorArgs>().value
        mode = args.editItem
        val spreadNotesQuestionEditor = view.findViewById<EditText>(ResourceIds.spreadNotesQuestionEditor)
        spreadNotesQuestionEditor.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus is requested first so the implicit soft-keyboard request has a focused field to
        // attach to.
        imm.showSoftInput(spreadNotesQuestionEditor, InputMethodManager.SHOW_IMPLICIT)

        when (args.editItem) {
            0 -> {

                val toolbarHost = activity as? ToolbarHost
                toolbarHost?.supportActionBar?.setTitle("Edit Question")
                savedSpreads = SavedSpreadsManager.getInstance(requireContext())

                savedSpreads.getSpreadForID(args.cartomancy, args.spreadID) { spreadLoaded ->
                    if (!isAdded) return@getSpreadForID
                    spread = spreadLoaded
                    spreadNotesQuestionEditor.setText(spread?.question ?: "")
                    spreadNotesQuestionEditor.hint = getString(StringResources.enter_your_question_here)
                }
            }

            1 -> {

                val toolbarHost = activity as? ToolbarHost
                toolbarHost?.supportActionBar?.setTitle("Edit Notes")
                savedSpreads = SavedSpreadsManager.getInstance(requireContext())

                savedSpreads.getSpreadForID(args.cartomancy, args.spreadID) { spreadLoaded ->
                    if (!isAdded) return@getSpreadForID
                    spread = spreadLoaded
                    spreadNotesQuestionEditor.setText(spread?.notes ?: "")
                    spreadNotesQuestionEditor.hint = getString(StringResources.enter_your_notes_here)
                }
            }

            2 -> {
                val dataModel = AIServicesManagerFactory.getInstance(requireContext()).userAddendum
                val toolbarHost = activity as? ToolbarHost
                toolbarHost?.supportActionBar?.setTitle("Edit Addendum")
                spreadNotesQuestionEditor.setText(dataModel ?: "")
                spreadNotesQuestionEditor.hint = getString(StringResources.addendum_usage_explanation)
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Read after super.onDestroyView(), while the fragment still holds its view, so the
        // field's current text is available.
        val spreadNotesQuestionEditor = view?.findViewById<EditText>(ResourceIds.spreadNotesQuestionEditor)
        val editedText = spreadNotesQuestionEditor?.text.toString()

        when (mode) {
            2 -> {
                // The addendum is saved on every teardown, whether or not the text changed.
                AIServicesManagerFactory.getInstance(requireContext()).saveUserAddendum(editedText)
            }

            0 -> {
                // If the spread never finished loading, spread is null and the edit is dropped;
                // savedSpreads is only touched in modes 0 and 1, the only modes that initialise
                // it.
                spread?.let {
                    it.question = editedText
                    savedSpreads.saveSpread(it)
                }
            }

            1 -> {
                spread?.let {
                    it.notes = editedText
                    savedSpreads.saveSpread(it)
                }
            }
        }
    }
}
