/*
 * Edits one card of a deck. onCreateView reads the deck, suit and card ids from navigation
 * arguments, loads them through DeckManager and fills in the name, image and English guide fields.
 * The callbacks run in lifecycle order: onAttach stores the context, onCreate the nav controller,
 * and onCreateView the deck manager and card, which onViewCreated, the image launcher and onPause
 * then rely on. A picked image is copied over the card's image file. A card chosen from another
 * deck arrives as a "selection" string, and its image is copied the same way. onPause writes an
 * edited English guide into the card and saves the whole suit file.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.SessionPreferences.sharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.resources2.LayoutIds
import app.spread.CardEditActionListener
import app.spread.DeckCardEditorArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.Card
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.GuideDetail
import me.lanlavan.tarotnumerology.tarot.Guides
import me.lanlavan.tarotnumerology.tarot.LanguageGuide
import me.lanlavan.tarotnumerology.tarot.Suit
import java.io.File

class DeckCardEditor : Fragment() {

    /**
     * Inflated in onCreateView, then searched again for the image view by the launcher and by the
     * selection observer.
     */
    lateinit var rootView: LinearLayout
    lateinit var safeNavController: NavController
    lateinit var safeContext: Context
    lateinit var deckManager: DeckManager
    /**
     * Both come from navigation arguments; deckId is this editor's own deck, which the selection
     * observer reloads after reading another deck.
     */
    var deckId = 0
    var suitId = 0
    /**
     * Left unset when onCreateView returns early because the suit or card id is not found.
     */
    lateinit var suit: Suit
    lateinit var card: Card

    /**
     * Its initialization shows that onCreateView got as far as the guide field, which onPause
     * checks before saving.
     */
    lateinit var cardGuideEditor: EditText

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment starts. A RESULT_OK result with a URI is shown and copied over the card's image file.
     */
    val cardSourceLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing result intent or URI leaves the card unchanged.
            val uri = result.data?.data
            if (uri != null) {
                (rootView.findViewById(R.id.deckCardEditorImage) as ImageView).setImageURI(uri)
                // The stream overwrites the card's image file in this deck's folder; a null stream
                // copies nothing.
                safeContext.contentResolver.openInputStream(uri)?.use { input ->
                    File(deckManager.deckDirectory, card.imageFile).outputStream().use { input.copyTo(it) }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.safeContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        safeNavController = findNavController()

        // To show the overflow menu
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(LayoutIds.fragment_deck_card_editor, container, false) as LinearLayout
        val toolbarHost = activity as? AppCompatActivity
        // Default title, replaced below by the suit's title when the deck has a suit whose id
        // equals suitId.
        toolbarHost?.supportActionBar?.title = "Card Editor"
        val tryActivity =
            registerForActivityResult(StartActivityForResult()) { }

        val args: DeckCardEditorArgs by navArgs()
        deckId = args.deckID
        suitId = args.suitID

        val context = rootView.context


        // Set before either early return below, so later callbacks have a deck manager even when
        // no card was found.
        deckManager = DeckManager.getInstance(context, deckId)

        deckManager.deck.suits?.forEach { s ->
            if (s.id == suitId) {
                (activity as? AppCompatActivity)?.supportActionBar?.title = s.title
            }
        }
        // An unknown suit or card id returns the inflated view with only the title set, leaving
        // the fields empty.
        suit = deckManager.suits[suitId] ?: return rootView
        if (suit.cards[args.cardID] == null) return rootView

        card = suit.cards[args.cardID]!!

        // Guides are fetched from the deck manager only when the card has none yet.
        if (card.guides == null) {
            card.guides = deckManager.getCardGuides(card.id, false)
        }

        (rootView.findViewById(R.id.deckCardEditorName) as EditText).apply {
            this.setText(card.name)
            this.setOnEditorActionListener(CardEditActionListener(this@DeckCardEditor, this))
        }

        val images = rootView.findViewById(R.id.deckCardEditorImage) as ImageView

        val referenceResolution = 70f

        // A card with no image shows the placeholder drawable.
        deckManager.getCardImage(card.id).let {
            if (it == null) {
                images.setImageResource(R.drawable.tarot_placeholder)
            } else {
                val scaleX = it.intrinsicWidth / referenceResolution
                val scaleY = it.intrinsicHeight / referenceResolution
                images.setImageDrawable(it)
            }
        }


        images.setOnClickListener(TarotButtonClickHandler(this, 1))

        cardGuideEditor = rootView.findViewById(R.id.deckCardEditorGuide) as EditText

        val cardGuide = card.guides
        // The hint is shown when there are no guides, or the language map is null or empty, or it
        // lacks "EN". A null map makes containsKey ?: false yield false, so it counts as missing.
        // Otherwise the English plain general text fills the field.
        if (cardGuide == null || cardGuide.languageCode?.isEmpty() == true || !(cardGuide.languageCode?.containsKey(
                "EN") ?: false)) {
            // The hint wording depends on whether the deck type is Tarot.
            if (deckManager.deck.type?.id == TarotDeckCartomancyType.Tarot) {
                cardGuideEditor.hint = getString(R.string.user_deck_card_guide_info)
            } else {
                cardGuideEditor.hint = getString(R.string.user_deck_card_guide_info_non_tarot)
            }
        } else {
            cardGuideEditor.setText(card.guides?.languageCode?.get("EN")?.plainText?.general ?: "")
        }

        return rootView
    }

    override fun onPause() {
        super.onPause()
        // The early returns in onCreateView leave nothing to save.
        if (!::cardGuideEditor.isInitialized) return

        // Empty text writes nothing, so clearing the field leaves the stored guide and the suit
        // file as they were.
        if (cardGuideEditor.text.toString().isNotEmpty()) {
            val cardGuide = card.guides

            if (cardGuide == null) {
                // A card with no guides gets a map that holds only the typed English text.
                card.guides = Guides(mapOf(Pair("EN", LanguageGuide(
                    plainText = GuideDetail(general = cardGuideEditor.text.toString())))))
            } else {
                val prev = card.guides?.languageCode?.get("EN")?.plainText?.general
                // Unchanged text returns before the suit file is written.
                if (prev == cardGuideEditor.text.toString()) {
                    return
                } else {
                    // A missing "EN" entry or plain text is added first, so the typed guide is
                    // kept when the suit file is written afterwards.
                    val languages = cardGuide.languageCode ?: emptyMap()
                    // languages + Pair builds a new map and card.guides is replaced with it, so
                    // the new entry is reachable through card.guides below.
                    val english = languages["EN"] ?: LanguageGuide().also { card.guides = Guides(languages + Pair("EN", it)) }
                    if (english.plainText == null) english.plainText = GuideDetail(general = "")
                    card.guides?.languageCode?.get("EN")?.plainText?.apply {
                        this.general = cardGuideEditor.text.toString()
                    }
                }


            }

            // The deck's suit entry names the suit file; without one nothing is saved. Every card
            // of the suit is written, not only this one.
            val deckSuit = deckManager.deck.suits?.firstOrNull { it.id == suitId }

            if (deckSuit?.cards != null) {
                val file = File(deckManager.deckDirectory, deckSuit.cards)
                DeckLibrary.saveUserSuitToDeckDirectory(suit.cards, file)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The prompt shows until "oneTimePromptDeckEditorCardEdit" is in the "oneTimeEvents" set.
        // It is added only when OK is pressed, so closing the dialog any other way shows it again
        // next time.
        val stringSet = sharedPreferences.getStringSet("oneTimeEvents", null)
        if (stringSet?.contains("oneTimePromptDeckEditorCardEdit") != true) {
            val context = safeContext
            val title = getString(R.string.edit_card)
            val body = getString(R.string.tap_on_the_card_image_to_change_it)

            MaterialAlertDialogBuilder(context).apply {
                setTitle(title)
                setMessage(body)
                setPositiveButton(context.getString(R.string.ok)) { _, _ ->
                    // remember that this prompt has been shown
                    val shownEvents = sharedPreferences.getStringSet("oneTimeEvents", HashSet()) ?: HashSet()
                    // Copied because the set returned by getStringSet must not be modified in
                    // place.
                    val updatedEvents = HashSet(shownEvents)
                    updatedEvents.add("oneTimePromptDeckEditorCardEdit")
                    sharedPreferences.edit().putStringSet("oneTimeEvents", updatedEvents).apply()
                }
            }.create()
                .show()
        }

        //this data comes from the card selector that chooses a card exisiting alreay in another deck
        safeNavController.currentBackStackEntry?.savedStateHandle?.getLiveData<String>("selection")
            ?.observe(viewLifecycleOwner) { r ->
                r?.let {
                    // The value is "deck,suit,card"; for example "3,0,12" gives deck 3, suit 0,
                    // card 12. Any other part count is ignored, and a non-numeric part makes toInt
                    // throw.
                    val parts = it.split(",")
                    if (parts.size == 3) {
                        val deckId = parts[0].toInt()
                        val suitId = parts[1].toInt()
                        val cardId = parts[2].toInt()
                        //load the deck
                        deckManager.apply {
                            // loadDeck switches the shared deck manager to the source deck, so
                            // deckDirectory and getCard refer to that deck until it is reloaded.
                            this.loadDeck(deckId)
                            this.loadSuits()

                            // Only the suit's presence is checked here; the card is then looked up
                            // by id through getCard.
                            deckManager.suits[suitId]?.let {
                                deckManager.getCard(cardId)?.let {
                                    val file =
                                        deckManager.deckDirectory?.let { it1 ->
                                            it1.resolve(it.imageFile)
                                        }

                                    val images =
                                        rootView.findViewById(R.id.deckCardEditorImage) as ImageView
                                    // The preview shows the source deck's image, read while that
                                    // deck is still loaded.
                                    deckManager.getCardImage(cardId).let {
                                        if (file != null) {
                                            images.setImageDrawable(it)
                                        }
                                    }

                                    // Switching back first makes deckDirectory point at this
                                    // deck's folder for the target file.
                                    deckManager.loadDeck(this@DeckCardEditor.deckId)
                                    val targetFile =
                                        File(deckManager.deckDirectory, this@DeckCardEditor.card.imageFile)
                                    // Any copy failure is caught, so the observer carries on and
                                    // this deck is still reloaded below.
                                    try {
                                        // Deck 1's images are assets, not files in a deck folder.
                                        if (deckId == 1) {
                                            safeContext.assets.open("defaultdeck/${it.imageFile}").use { input -> targetFile.outputStream().use { out -> input.copyTo(out) } }
                                        } else if (file != null) {
                                            // copyTo with overwrite true replaces this card's
                                            // existing image file.
                                            file.copyTo(targetFile, true)
                                        }
                                    } catch (e: Exception) {
                                        e.message
                                    }
                                }
                            }
                            // A suit or card missing from the source deck still switches back.
                            loadDeck(this@DeckCardEditor.deckId)
                        }
                    }
                }
            }
    }

}
