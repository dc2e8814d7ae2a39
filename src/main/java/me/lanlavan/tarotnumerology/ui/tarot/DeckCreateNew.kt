/*
 * A Fragment that builds the new-deck form. onCreateView inflates the layout, binds its views into
 * lateinit fields, attaches editor, seek bar, type-button and create-button listeners, and
 * defaults the type tag to Tarot. It also shows a one-time terms dialog tracked in a
 * shared-preferences string set. The public helpers and the companion's updateSuitLayout let
 * listeners such as CartomancyTypeSelectionListener toggle suit rows and card-count blocks.
 * Lifecycle order matters: safeContext is set in onAttach, navController in onCreate, and every
 * view field only in onCreateView, so touching a view field earlier throws
 * UninitializedPropertyAccessException.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import listeners.SeekBarChangeHandler

import app.core.ClickDispatcher
import app.core.DialogHelper

import dialogs.AlertDialogBuilder

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.SessionPreferences.sharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import app.core.CompiledSteps

import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import app.spread.CardEditActionListener

import compat.AlertDialogParams
import androidx.appcompat.app.AppCompatActivity as ToolbarHost

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.DeckSuit

// FRAGMENT CLASS
class DeckCreateNew : Fragment() {

    lateinit var rootView: View
    lateinit var navController: NavController
    /**
     * Holds the Context handed to onAttach and is used later for dialogs and string lookups.
     */
    lateinit var safeContext: Context
    /**
     * Besides its label, the tag of this button carries the currently chosen
     * TarotDeckCartomancyType.
     */
    lateinit var cartomancyTypeButton: Button
    /**
     * The five suit rows are shown or hidden as a group, in order, by updateSuitVisibility and
     * updateSuitLayout.
     */
    lateinit var userDeckSuit1: LinearLayout
    lateinit var userDeckSuit2: LinearLayout
    lateinit var userDeckSuit3: LinearLayout
    lateinit var userDeckSuit4: LinearLayout
    lateinit var userDeckSuit5: LinearLayout
    lateinit var userDeckSuit1Text: EditText
    lateinit var userDeckSuit2Text: EditText
    lateinit var userDeckSuit3Text: EditText
    lateinit var userDeckSuit4Text: EditText
    lateinit var userDeckSuit5Text: EditText
    /**
     * These card-count blocks are switched together by setNumCardsVisible and appear only for
     * user-defined decks.
     */
    lateinit var userDeckSuit1NumCards: LinearLayout
    lateinit var userDeckSuit2NumCards: LinearLayout
    lateinit var userDeckSuit3NumCards: LinearLayout
    lateinit var userDeckSuit4NumCards: LinearLayout
    lateinit var userDeckSuit5NumCards: LinearLayout
    lateinit var suitCountText: TextView
    lateinit var suitSeekBar: SeekBar
    lateinit var sliderContainer: LinearLayout
    lateinit var cartomancyTypeNameContainer: LinearLayout
    lateinit var userDeckNameText: EditText
    lateinit var userDeckSuit1Size: EditText
    lateinit var userDeckSuit2Size: EditText
    lateinit var userDeckSuit3Size: EditText
    lateinit var userDeckSuit4Size: EditText
    lateinit var userDeckSuit5Size: EditText
    lateinit var suitList: List<EditText>
    // The suits of the deck being created, set by the create button (ClickDispatcher 12).
    var deckSuits: List<DeckSuit> = emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        safeContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // findNavController needs this fragment to be hosted under a navigation host and throws
        // IllegalStateException otherwise.
        navController = findNavController()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // INFLATE FRAGMENT LAYOUT
        rootView = inflater.inflate(LayoutIds.fragment_deck_create_new, container, false)

        // set up the action bar
        (activity as? ToolbarHost)?.supportActionBar?.setTitle(getString(StringResources.setup_new_deck))

        // initialize UI components
        cartomancyTypeButton = rootView.findViewById(ResourceIds.cartomancy_type_button)
        userDeckSuit1 = rootView.findViewById(ResourceIds.userDeckSuit1)
        userDeckSuit2 = rootView.findViewById(ResourceIds.userDeckSuit2)
        userDeckSuit3 = rootView.findViewById(ResourceIds.userDeckSuit3)
        userDeckSuit4 = rootView.findViewById(ResourceIds.userDeckSuit4)
        userDeckSuit5 = rootView.findViewById(ResourceIds.userDeckSuit5)
        userDeckSuit1NumCards = rootView.findViewById(ResourceIds.userDeckSuit1NumCards)
        userDeckSuit2NumCards = rootView.findViewById(ResourceIds.userDeckSuit2NumCards)
        userDeckSuit3NumCards = rootView.findViewById(ResourceIds.userDeckSuit3NumCards)
        userDeckSuit4NumCards = rootView.findViewById(ResourceIds.userDeckSuit4NumCards)
        userDeckSuit5NumCards = rootView.findViewById(ResourceIds.userDeckSuit5NumCards)

        // user input edittext fields
        userDeckNameText = rootView.findViewById(ResourceIds.UserDeckName)
        userDeckSuit1Text = rootView.findViewById(ResourceIds.userDeckSuit1Text)
        userDeckSuit2Text = rootView.findViewById(ResourceIds.userDeckSuit2Text)
        userDeckSuit3Text = rootView.findViewById(ResourceIds.userDeckSuit3Text)
        userDeckSuit4Text = rootView.findViewById(ResourceIds.userDeckSuit4Text)
        userDeckSuit5Text = rootView.findViewById(ResourceIds.userDeckSuit5Text)
        userDeckSuit1Size = rootView.findViewById(ResourceIds.suit1_size)
        userDeckSuit2Size = rootView.findViewById(ResourceIds.suit2_size)
        userDeckSuit3Size = rootView.findViewById(ResourceIds.suit3_size)
        userDeckSuit4Size = rootView.findViewById(ResourceIds.suit4_size)
        userDeckSuit5Size = rootView.findViewById(ResourceIds.suit5_size)

        // map to list
        val editTextList = listOf(
            userDeckNameText,
            userDeckSuit1Text,
            userDeckSuit2Text,
            userDeckSuit3Text,
            userDeckSuit4Text,
            userDeckSuit5Text,
            userDeckSuit1Size,
            userDeckSuit2Size,
            userDeckSuit3Size,
            userDeckSuit4Size,
            userDeckSuit5Size
        )

        // bind listeners
        editTextList.forEach { suit -> suit.setOnEditorActionListener(CardEditActionListener(suit, this)) }


        // seek bar
        sliderContainer = rootView.findViewById(ResourceIds.slider_layout)
        cartomancyTypeNameContainer = rootView.findViewById(ResourceIds.cartomancyTypeNameContainer)
        suitSeekBar = rootView.findViewById(ResourceIds.suit_seek_bar)
        suitCountText = rootView.findViewById(ResourceIds.suit_count)
        suitSeekBar.setOnSeekBarChangeListener(SeekBarChangeHandler(this, 1))

        // CARTOMANCY TYPE BUTTON
        cartomancyTypeButton.tag = TarotDeckCartomancyType.Tarot
        cartomancyTypeButton.setOnClickListener(TarotButtonClickHandler(this, 2))

        // CREATE BUTTON
        rootView.findViewById<Button>(ResourceIds.create_deck_button)?.setOnClickListener(ClickDispatcher(this, 12))

        // accept terms dialog
        val ONE_TIME_EVENTS = "oneTimeEvents"
        val oneTimePromptDeckEditorTermsAccept = "oneTimePromptDeckEditorTermsAccept"
        // getStringSet returns the null default when the key has never been written, which the
        // check below treats as "not yet accepted".
        val oneTimeEvents: Set<String>? = sharedPreferences.getStringSet(ONE_TIME_EVENTS, null)

        // The dialog appears on every visit until the flag string is stored in the set.
        if (oneTimeEvents == null || !oneTimeEvents.contains(oneTimePromptDeckEditorTermsAccept)) {
            DialogHelper.showTermsConditionsDialog(safeContext) { accepted ->
                if (accepted) {
                    var updated: Set<String>? = sharedPreferences.getStringSet(ONE_TIME_EVENTS, HashSet());
                    if (updated == null) updated = HashSet();
                    // The set is copied before it is changed, because Android requires that the
                    // instance returned by getStringSet not be modified, and a changed same
                    // instance may not be persisted.
                    updated = HashSet(updated);
                    updated.add(oneTimePromptDeckEditorTermsAccept);
                    // apply writes the edit in the background without blocking the UI thread.
                    sharedPreferences.edit().putStringSet(ONE_TIME_EVENTS, updated).apply();
                } else {
                    // Declining leaves the screen by popping this fragment off the navigation back
                    // stack.
                    navController.popBackStack()
                }
            }
        }

        return rootView
    }

    fun setSuitCountText(num: Int) {
        // The label always uses the plural form, so 3 gives "3 Suits" and 1 gives "1 Suits".
        suitCountText.text = "$num Suits"
    }

    fun setNumCardsVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so hidden blocks take no space in the layout.
        var state = if (visible) View.VISIBLE else View.GONE
        userDeckSuit1NumCards.visibility = state
        userDeckSuit2NumCards.visibility = state
        userDeckSuit3NumCards.visibility = state
        userDeckSuit4NumCards.visibility = state
        userDeckSuit5NumCards.visibility = state
    }

    /**
     * Also refreshes the count label. For example, num = 3 shows rows 1 to 3 and hides rows 4 and
     * 5; values below 1 hide all rows, and values above 5 show all five.
     */
    fun updateSuitVisibility(num: Int) {
        setSuitCountText(num)
        userDeckSuit1.visibility = if (num >= 1) View.VISIBLE else View.GONE
        userDeckSuit2.visibility = if (num >= 2) View.VISIBLE else View.GONE
        userDeckSuit3.visibility = if (num >= 3) View.VISIBLE else View.GONE
        userDeckSuit4.visibility = if (num >= 4) View.VISIBLE else View.GONE
        userDeckSuit5.visibility = if (num >= 5) View.VISIBLE else View.GONE
    }

    // Alert method
    fun showAlert(title: String?, message: String) {
        AlertDialogBuilder(safeContext).apply {
            // Title and message are set on the builder's params object before it is passed on to
            // be shown with an OK button.
            val alertParams = this.params as AlertDialogParams
            alertParams.title = title
            alertParams.message = message
            CompiledSteps.showWithPositiveButton(null, this, safeContext.getString(StringResources.ok))
        }
    }

    companion object {
        /**
         * suitLayoutVisibility drives both the slider and the type-name container, and the number
         * of names decides how many suit rows show. For example, Lenormand passes one name, so row
         * 1 shows with the text Cards and rows 2 to 5 are hidden. The loop indexes a five-element
         * list, so at most five names may be passed.
         */
        fun updateSuitLayout(deckCreateNew: DeckCreateNew, suitLayoutVisibility: Int, numCardBlockVisibility: Boolean, vararg suits: String) {
            deckCreateNew.sliderContainer.visibility = suitLayoutVisibility
            deckCreateNew.cartomancyTypeNameContainer.visibility = suitLayoutVisibility
            deckCreateNew.userDeckSuit1.visibility = if (suits.isNotEmpty()) View.VISIBLE else View.GONE
            deckCreateNew.userDeckSuit2.visibility = if (suits.size > 1) View.VISIBLE else View.GONE
            deckCreateNew.userDeckSuit3.visibility = if (suits.size > 2) View.VISIBLE else View.GONE
            deckCreateNew.userDeckSuit4.visibility = if (suits.size > 3) View.VISIBLE else View.GONE
            deckCreateNew.userDeckSuit5.visibility = if (suits.size > 4) View.VISIBLE else View.GONE

            // set suit names
            val userDeckSuitTextList = listOf(
                deckCreateNew.userDeckSuit1Text,
                deckCreateNew.userDeckSuit2Text,
                deckCreateNew.userDeckSuit3Text,
                deckCreateNew.userDeckSuit4Text,
                deckCreateNew.userDeckSuit5Text
            )
            // Only the first suits.size fields are rewritten; the remaining fields keep their
            // earlier text even though their rows are hidden.
            for (i in suits.indices) {
                userDeckSuitTextList[i].setText(suits[i])
            }

            // set number of cards blocks
            deckCreateNew.setNumCardsVisible(numCardBlockVisibility)
        }
    }
}
