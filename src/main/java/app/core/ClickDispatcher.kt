/*
 * Routes click events to one of several actions, picked by an integer kind fixed when the listener
 * is built, with the matching screen or dialog passed in as an untyped target. Each branch casts
 * the target to the type it expects, so the kind and the target must be paired correctly or the
 * click throws a ClassCastException. Some branches only dismiss dialogs or move through the
 * navigation graph. Others delete a user deck or spread from its list and from storage. The
 * largest branch checks the new-deck form, builds the suits and cards, writes them into a fresh
 * deck directory and registers the deck in the library.
 */
package app.core

import app.tarot.adapter.UserDeckEditItem
import app.tarot.adapter.UserSpreadEditItem
import android.os.Bundle
import android.widget.EditText
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog as BottomSheet
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.SingleDateSelector
import com.google.gson.GsonBuilder
import java.io.File
import java.io.InputStreamReader
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.Card
import me.lanlavan.tarotnumerology.tarot.Deck
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.tarot.DeckSuit
import me.lanlavan.tarotnumerology.tarot.DeckType
import me.lanlavan.tarotnumerology.tarot.Genre
import me.lanlavan.tarotnumerology.tarot.Layout
import me.lanlavan.tarotnumerology.tarot.Packaging
import me.lanlavan.tarotnumerology.tarot.TarotDeckCartomancyTypeAdapter
import me.lanlavan.tarotnumerology.tarot.UserSpreadsManager
import me.lanlavan.tarotnumerology.ui.ai.BralaRia
import me.lanlavan.tarotnumerology.ui.tarot.CardFullScreen
import me.lanlavan.tarotnumerology.ui.tarot.DeckCollectionManager
import me.lanlavan.tarotnumerology.ui.tarot.DeckCreateNew
import me.lanlavan.tarotnumerology.ui.tarot.DeckCreator
import me.lanlavan.tarotnumerology.ui.tarot.DeckEditor
import me.lanlavan.tarotnumerology.ui.tarot.ShuffledDeckGirdSelect
import me.lanlavan.tarotnumerology.ui.tarot.UserSpreads
import me.lanlavan.tarotnumerology.ui.user.UserSignUp
import preferences.AppPreferences
import me.lanlavan.tarotnumerology.R
import app.spread.ActionDeckEditorToDeckSuitEditor
import unnamed.ColorPicker

/**
 * A single listener class serves many screens; kind decides which branch of onClick runs. Kinds 2
 * to 6 and any value not listed all fall to the sign-up branch at the end.
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int
) : android.view.View.OnClickListener {

    /**
     * Only the branch for kind 13 reads the clicked view, through its tag; the other branches act
     * on the target alone.
     */
    override fun onClick(v: android.view.View) {
        when (kind) {
            0 -> {
                val dialog = target as MaterialDialog
                dialog.dismiss()
            }
            1 -> {
                val cp = target as ColorPicker
                // The colour listener is nullable, so it is skipped when none is set. It runs
                // before dismiss, while the picker still exists.
                cp.colorListener?.onCompleted()
                cp.dismiss()
            }
            7 -> {
                // Remove user deck
                val holder = target as UserDeckEditItem
                // The holder's listener must be the DeckCreator screen. The adapter reports -1 for
                // a holder it no longer holds, and the list removal is then skipped.
                val deckManagerObject = holder.listener as DeckCreator

                val position = deckManagerObject.adapter.getPosition(holder)
                if (position != -1) deckManagerObject.items.remove(position)

                // remove deck from library too
                DeckLibrary.getInstance(deckManagerObject.safeContext).removeUserDeck(holder.tag as Int)
            }
            8 -> {
                // Remove user spread
                val holder = target as UserSpreadEditItem
                // This mirrors the deck removal above: the list entry goes only when the adapter
                // still knows the holder, and the spread is then deleted from storage by the id in
                // the holder's tag.
                val userSpreadsObject = holder.listener as UserSpreads

                val position = userSpreadsObject.adapter.getPosition(holder)
                if (position != -1) userSpreadsObject.spreadList.remove(position)

                val spreadId = holder.tag as Int
                UserSpreadsManager().removeUserSpread(userSpreadsObject.safeContext, spreadId)

                // remove the spread from every cartomancy type's saved list
                val deckLibrary = DeckLibrary.getInstance(userSpreadsObject.safeContext)
                // Favourite spreads are saved per key of the cartomancy list as strings, so the
                // numeric id is turned into a string to match. A list is written back only when it
                // held the id, which leaves the other lists untouched.
                deckLibrary.cartomancyList.entries.forEach {
                    val dId = it.key
                    val existingSpreadIds = AppPreferences.getFavouriteSpreads(dId)
                    if (existingSpreadIds.contains(spreadId.toString())) {
                        existingSpreadIds.remove(spreadId.toString())
                        existingSpreadIds.toString()
                        AppPreferences.saveFavouriteSpreads(dId, existingSpreadIds)
                    }
                }
            }
            9 -> {
                // Leave the reading
                val reading = target as BralaRia
                // With a spreadId of 0 only the current destination is popped. Any other id pops
                // back to spreadView, keeping spreadView itself because the inclusive flag is
                // false.
                if (reading.spreadId == 0L) {
                    reading.findNavController().popBackStack()
                } else {
                    reading.findNavController().popBackStack(R.id.spreadView, false)
                }
            }
            10 -> {
                // Back — card full screen
                val cfs = target as CardFullScreen
                cfs.findNavController().navigateUp()
            }
            11 -> {
                // Show Deck Details
                val dcm = target as DeckCollectionManager
                // The deck id travels under the key "deckID", and the destination must read it
                // under that same key.
                val actionId = R.id.action_deckCollectionManager_to_nav_graph_deck_view
                val bundle = Bundle().also {
                    it.putInt("deckID", dcm.deckManager.deck.id)
                }
                dcm.findNavController().navigate(actionId, bundle)
            }
            12 -> {
                // Create deck
                val dcn = target as DeckCreateNew
                // The checks run in this order: empty name, missing cartomancy type, missing type
                // name for a user-defined type, and duplicate deck name. Each failure except the
                // missing type shows an alert and stops.
                val userDeckName = dcn.userDeckNameText.text.toString()

                if (userDeckName.isEmpty()) {
                    dcn.showAlert("Name Deck", "Please enter a unique name for your deck")
                    return
                }

                // If the type button's tag is not a TarotDeckCartomancyType, the click ends
                // silently with no alert.
                val cartomancyType = dcn.cartomancyTypeButton.tag as? TarotDeckCartomancyType
                    ?: return

                var tarotDeckTypeNameText = ""
                if (cartomancyType == TarotDeckCartomancyType.UserDefined) {
                    tarotDeckTypeNameText = dcn.view?.findViewById<EditText>(R.id.cartomancyTypeName)?.text.toString()
                    if (tarotDeckTypeNameText.isEmpty()) {
                        dcn.showAlert("Deck Type Name", "You've indicated that this is a user defined cartomancy type. Please give it a name. e.g. 'Playing Cards'")
                        return
                    }
                }

                if (DeckLibrary.isExistingDeck(userDeckName)) {
                    dcn.showAlert("Duplicate Name", "A Deck with that name already exists. Please enter a unique name")
                    return
                }

                // The deck id is generated only after every check has passed.
                val userDeckID = DeckLibrary.userDeckIDGenerator()

                // Suits are chosen by enum ordinal, so the branch numbers here and in the card
                // loops below follow the declaration order of TarotDeckCartomancyType. Reordering
                // that enum changes which branch each type gets.
                val suits: List<DeckSuit> = when (cartomancyType.ordinal) {
                    0 -> {
                        // suits named and sized by the user
                        val numSuits = dcn.suitSeekBar.progress + 1
                        val suitList = mutableListOf<DeckSuit>()
                        val suitNameViews = listOf(dcn.userDeckSuit1Text, dcn.userDeckSuit2Text, dcn.userDeckSuit3Text, dcn.userDeckSuit4Text, dcn.userDeckSuit5Text)
                        val suitSizeViews = listOf(dcn.userDeckSuit1Size, dcn.userDeckSuit2Size, dcn.userDeckSuit3Size, dcn.userDeckSuit4Size, dcn.userDeckSuit5Size)

                        // Repeated suit names get a running suffix. With names Cups, Cups, Cups,
                        // the first is stored with count 0 and kept, the second becomes Cups1, and
                        // the third becomes Cups2.
                        val nameCounts = mutableMapOf<String, Int>()

                        for (i in 0 until numSuits) {
                            var originalName = suitNameViews[i].text.toString().trim()
                            // A blank or non-numeric size becomes 0, which later stops the
                            // deck's creation at that suit.
                            val size = suitSizeViews[i].text.toString().toIntOrNull() ?: 0

                            val finalName = if (nameCounts.containsKey(originalName)) {
                                val count = nameCounts[originalName]!! + 1
                                val newName = originalName + count
                                nameCounts[originalName] = count
                                newName
                            } else {
                                nameCounts[originalName] = 0
                                originalName
                            }

                            // Every character outside letters, digits, dot and dash becomes an
                            // underscore, and the result is lowercased, so "Cups 1" gives
                            // "cups_1.json". Names like "A B" and "A_B" both give "a_b.json", so
                            // the loop adds 1, 2 and so on until the file name is unused by
                            // earlier suits.
                            val cardsBase = finalName.replace("[^a-zA-Z0-9.-]".toRegex(), "_").lowercase()
                            var cardsFile = "$cardsBase.json"
                            var fileSuffix = 1
                            while (suitList.any { it.cards == cardsFile }) cardsFile = "$cardsBase${fileSuffix++}.json"
                            // Each suit's image is the first card of that suit, for example
                            // "S3C1.jpg" for the third suit.
                            val suitImageName = "S${i + 1}C1.jpg"
                            suitList.add(DeckSuit(i + 1, cardsFile, finalName, size, false, false, suitImageName, 1))
                        }
                        suitList
                    }
                    1 -> {
                        // suit layout taken from the bundled default deck
                        val inputStream = dcn.safeContext.assets.open("defaultdeck/deckmeta.json")
                        val reader = InputStreamReader(inputStream, Charsets.UTF_8)

                        val gsonBuilder = GsonBuilder()
                        gsonBuilder.registerTypeAdapter(
                            TarotDeckCartomancyType::class.java,
                            TarotDeckCartomancyTypeAdapter()
                        )
                        val gson = gsonBuilder.create()

                        val fromJsonDeck = gson.fromJson(reader, Deck::class.java)
                        reader.close()

                        // Each of the five bundled suits takes its title and file name from the
                        // matching text field. Every suit is also marked incomplete. The safe
                        // calls skip any suit the metadata does not have.
                        fromJsonDeck.suits?.get(0)?.title = dcn.userDeckSuit1Text.text.toString()
                        fromJsonDeck.suits?.get(0)?.cards = "${dcn.userDeckSuit1Text.text.toString().replace("[^a-zA-Z0-9.-]".toRegex(), "_").lowercase()}.json"
                        fromJsonDeck.suits?.get(0)?.complete = false

                        fromJsonDeck.suits?.get(1)?.title = dcn.userDeckSuit2Text.text.toString()
                        fromJsonDeck.suits?.get(1)?.cards = "${dcn.userDeckSuit2Text.text.toString().replace("[^a-zA-Z0-9.-]".toRegex(), "_").lowercase()}.json"
                        fromJsonDeck.suits?.get(1)?.complete = false

                        fromJsonDeck.suits?.get(2)?.title = dcn.userDeckSuit3Text.text.toString()
                        fromJsonDeck.suits?.get(2)?.cards = "${dcn.userDeckSuit3Text.text.toString().replace("[^a-zA-Z0-9.-]".toRegex(), "_").lowercase()}.json"
                        fromJsonDeck.suits?.get(2)?.complete = false

                        fromJsonDeck.suits?.get(3)?.title = dcn.userDeckSuit4Text.text.toString()
                        fromJsonDeck.suits?.get(3)?.cards = "${dcn.userDeckSuit4Text.text.toString().replace("[^a-zA-Z0-9.-]".toRegex(), "_").lowercase()}.json"
                        fromJsonDeck.suits?.get(3)?.complete = false

                        fromJsonDeck.suits?.get(4)?.title = dcn.userDeckSuit5Text.text.toString()
                        fromJsonDeck.suits?.get(4)?.cards = "${dcn.userDeckSuit5Text.text.toString().replace("[^a-zA-Z0-9.-]".toRegex(), "_").lowercase()}.json"
                        fromJsonDeck.suits?.get(4)?.complete = false

                        // Suit names that give the same file name get the suit's number added.
                        fromJsonDeck.suits?.forEachIndexed { i, suit -> if (fromJsonDeck.suits!!.take(i).any { it.cards == suit.cards }) suit.cards = suit.cards.removeSuffix(".json") + "${i + 1}.json" }
                        fromJsonDeck.suits ?: emptyList()
                    }
                    // Types with a single suit use a fixed file name and a fixed size: 36, 52, 36
                    // and 24 cards. The card-naming tables below cover exactly these sizes.
                    2 -> listOf(DeckSuit(1, "lenormandcards.json", dcn.userDeckSuit1Text.text.toString().trim(), 36, true, false, "S1C1.jpg", 1))
                    3 -> listOf(DeckSuit(1, "oraclescards.json", dcn.userDeckSuit1Text.text.toString().trim(), 52, true, false, "S1C1.jpg", 1))
                    4 -> listOf(DeckSuit(1, "kippercards.json", dcn.userDeckSuit1Text.text.toString().trim(), 36, true, false, "S1C1.jpg", 1))
                    5 -> listOf(DeckSuit(1, "runes.json", dcn.userDeckSuit1Text.text.toString().trim(), 24, true, false, "S1C1.jpg", 1))
                    else -> emptyList()
                }

                // The suits are stored on the screen before use, because the Deck constructor and
                // the card loop both read dcn.deckSuits rather than the local list.
                dcn.deckSuits = suits

                // The deck's card count is the sum of the suit sizes. Sizes 10, 12 and 0 give 22,
                // and the zero-size suit is rejected later while the files are written.
                val cardEnd = suits.sumOf { it.size }

                // A user-defined type carries the name typed by the user and one default Layout.
                // Every other type uses its enum display name and no layouts.
                val deckCartomancyType: DeckType = when (cartomancyType) {
                    TarotDeckCartomancyType.UserDefined -> {
                        val layoutDefined = Layout(1.0, "Default Format")
                        DeckType(
                            TarotDeckCartomancyType.UserDefined,
                            tarotDeckTypeNameText,
                            true,
                            Genre(1000, "User Defined"),
                            listOf(layoutDefined)
                        )
                    }
                    else -> DeckType(
                        cartomancyType,
                        cartomancyType.displayName,
                        true,
                        Genre(1000, "User Defined"),
                        null
                    )
                }

                val deck = Deck(
                    userDeckID,
                    userDeckName,
                    1,
                    "",
                    "",
                    "",
                    cardEnd,
                    false,
                    "",
                    deckCartomancyType,
                    null,
                    dcn.deckSuits,
                    null,
                    null,
                    listOf("EN"),
                    null,
                    Packaging("BoxCover.jpg"),
                    null,
                    null
                )

                // The deck directory is named after the new deck id, inside the top-level user
                // decks directory.
                val newDToUDirectory = DeckLibrary.topLevelUserDecksDirectory(dcn.safeContext)
                val aUserDeckDirectory = File(newDToUDirectory, deck.id.toString())

                // mkdirs returns false when the directory already exists or cannot be created. In
                // that case nothing is written and only the System Error alert is shown.
                if (aUserDeckDirectory.mkdirs()) {
                    // The deck metadata is written before any suit file, so a later failure in the
                    // loop must delete the whole directory.
                    DeckLibrary.saveUserDeckToDirectory(deck, aUserDeckDirectory)

                    // The counter is not reset between suits. With sizes 3 and 2, types other than
                    // ordinal 1 number the cards 1, 2, 3 and then 4, 5.
                    var counter = 1
                    for (aUserSuit in dcn.deckSuits) {
                        // An empty suit stops creation. The new directory is removed and the screen stays open.
                        if (aUserSuit.size == 0) {
                            dcn.showAlert("Entry Error", "Suit '${aUserSuit.title}' has zero cards. Please update the number of cards.")
                            aUserDeckDirectory.deleteRecursively()
                            return
                        }

                        val newCardsMap = mutableMapOf<String, Card>()

                        for (suitCardNumber in 0 until aUserSuit.size) {

                            // For ordinal 1 the number comes from a fixed offset for each suit id.
                            // Suit 1 index 0 gives 73 and index 13 gives 86. Suit 5 index 0 gives
                            // 22, and indices 1 to 21 give 1 to 21.
                            val newCountedCardNumber = when (cartomancyType.ordinal) {
                                0 -> counter
                                // the default deck numbers each suit from a fixed offset
                                1 -> {
                                    when (aUserSuit.id) {
                                        1 -> 73 + suitCardNumber
                                        2 -> 59 + suitCardNumber
                                        3 -> 87 + suitCardNumber
                                        4 -> 45 + suitCardNumber
                                        5 -> if (suitCardNumber == 0) 22 else suitCardNumber
                                        else -> 0
                                    }
                                }
                                2, 3, 4, 5 -> counter
                                else -> throw NoWhenBranchMatchedException()
                            }

                            // newCardCounterNum is the card's 1-based position within its suit. It
                            // is used in names and image file names.
                            val newCardCounterNum = suitCardNumber + 1

                            // Ordinals 0 and 3 name cards by position and suit title. For ordinal
                            // 1, suits 1 to 4 use Ace at index 0 and Page through King at indices
                            // 10 to 13, so index 4 of a suit titled Cups becomes "5 Cups". Fixed
                            // tables cover suit 5 and ordinals 2, 4 and 5, and an index beyond a
                            // table falls to its Unknown name.
                            val newCardName = when (cartomancyType.ordinal) {
                                0 -> "$newCardCounterNum ${aUserSuit.title}"
                                1 -> {
                                    when (aUserSuit.id) {
                                        1, 2, 3, 4 -> when (suitCardNumber) {
                                            0 -> "Ace of ${aUserSuit.title}"
                                            10 -> "Page of ${aUserSuit.title}"
                                            11 -> "Knight of ${aUserSuit.title}"
                                            12 -> "Queen of ${aUserSuit.title}"
                                            13 -> "King of ${aUserSuit.title}"
                                            else -> "$newCardCounterNum ${aUserSuit.title}"
                                        }
                                        5 -> when (suitCardNumber) {
                                            0 -> "The Fool"
                                            1 -> "The Magician"
                                            2 -> "The High Priestess"
                                            3 -> "The Empress"
                                            4 -> "The Emperor"
                                            5 -> "The Hierophant"
                                            6 -> "The Lovers"
                                            7 -> "The Chariot"
                                            8 -> "Strength"
                                            9 -> "The Hermit"
                                            10 -> "Wheel of Fortune"
                                            11 -> "Justice"
                                            12 -> "The Hanged Man"
                                            13 -> "Death"
                                            14 -> "Temperance"
                                            15 -> "The Devil"
                                            16 -> "The Tower"
                                            17 -> "The Star"
                                            18 -> "The Moon"
                                            19 -> "The Sun"
                                            20 -> "Judgement"
                                            21 -> "The World"
                                            else -> "Unknown Card"
                                        }
                                        else -> ""
                                    }
                                }
                                2 -> {
                                    when (suitCardNumber) {
                                        0 -> "Rider"
                                        1 -> "Clover"
                                        2 -> "Ship"
                                        3 -> "House"
                                        4 -> "Tree"
                                        5 -> "Clouds"
                                        6 -> "Snake"
                                        7 -> "Coffin"
                                        8 -> "Bouquet"
                                        9 -> "Scythe"
                                        10 -> "Whip"
                                        11 -> "Birds"
                                        12 -> "Child"
                                        13 -> "Fox"
                                        14 -> "Bear"
                                        15 -> "Stars"
                                        16 -> "Stork"
                                        17 -> "Dog"
                                        18 -> "Tower"
                                        19 -> "Garden"
                                        20 -> "Mountain"
                                        21 -> "Crossroads"
                                        22 -> "Mice"
                                        23 -> "Heart"
                                        24 -> "Ring"
                                        25 -> "Book"
                                        26 -> "Letter"
                                        27 -> "Man"
                                        28 -> "Woman"
                                        29 -> "Lilies"
                                        30 -> "Sun"
                                        31 -> "Moon"
                                        32 -> "Key"
                                        33 -> "Fish"
                                        34 -> "Anchor"
                                        35 -> "Cross"
                                        else -> "Unknown Card"
                                    }
                                }
                                3 -> "$newCardCounterNum ${aUserSuit.title}"
                                4 -> {
                                    when (suitCardNumber) {
                                        0 -> "Main Male"
                                        1 -> "Main Female"
                                        2 -> "Marriage"
                                        3 -> "Meeting"
                                        4 -> "Good News"
                                        5 -> "Good Outcome"
                                        6 -> "Pleasant Letter"
                                        7 -> "Change"
                                        8 -> "Journey"
                                        9 -> "Winning Lots of Money"
                                        10 -> "Rich Girl"
                                        11 -> "Rich Good Gentleman"
                                        12 -> "Sad News"
                                        13 -> "Gloomy Thoughts"
                                        14 -> "A Short Illness"
                                        15 -> "A Love Affair"
                                        16 -> "Thoughts"
                                        17 -> "Gift"
                                        18 -> "A Small Child"
                                        19 -> "A Death"
                                        20 -> "House"
                                        21 -> "Living Room"
                                        22 -> "Military Person"
                                        23 -> "Court"
                                        24 -> "Theft"
                                        25 -> "Toil and Labour"
                                        26 -> "A Long Road"
                                        27 -> "Hope, Big Water"
                                        28 -> "The Magistrate"
                                        29 -> "Judgement"
                                        30 -> "Sorrow and Tribulations"
                                        31 -> "Merriment"
                                        32 -> "Occupation"
                                        33 -> "Marriage"
                                        34 -> "Imprisonment"
                                        35 -> "Court"
                                        else -> "Unknown Card"
                                    }
                                }
                                5 -> {
                                    when (suitCardNumber) {
                                        0 -> "Fehu"
                                        1 -> "Uruz"
                                        2 -> "Thurisaz"
                                        3 -> "Ansuz"
                                        4 -> "Raidho"
                                        5 -> "Kaunan"
                                        6 -> "Gebo"
                                        7 -> "Wunjo"
                                        8 -> "Hagalaz"
                                        9 -> "Nauthiz"
                                        10 -> "Isa"
                                        11 -> "Jera"
                                        12 -> "Eihwaz"
                                        13 -> "Perthro"
                                        14 -> "Algiz"
                                        15 -> "Sowilo"
                                        16 -> "Tiwaz"
                                        17 -> "Berkanan"
                                        18 -> "Ehwaz"
                                        19 -> "Mannaz"
                                        20 -> "Laguz"
                                        21 -> "Ingwaz"
                                        22 -> "Othalan"
                                        23 -> "Dagaz"
                                        else -> "Unknown Rune"
                                    }
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }

                            // Image names follow the suit id and position, for example "S2C7.jpg".
                            // Suit 5 uses "S5C22.jpg" for index 0, which matches its card number
                            // 22. Single-suit types use the running counter with suit 1 as the
                            // prefix.
                            val cardImageName = when (cartomancyType.ordinal) {
                                0 -> "S${aUserSuit.id}C$newCardCounterNum.jpg"
                                1 ->
                                    when (aUserSuit.id) {
                                        1, 2, 3, 4 -> "S${aUserSuit.id}C$newCardCounterNum.jpg"
                                        5 -> if (suitCardNumber == 0) "S5C22.jpg" else "S5C$suitCardNumber.jpg"
                                        else -> ""
                                    }
                                2, 3, 4, 5 -> "S1C$counter.jpg"
                                else -> throw NoWhenBranchMatchedException()
                            }

                            val newCard = Card(newCountedCardNumber, newCardName,
                                aUserSuit.id, newCardCounterNum, cardImageName, null
                            )

                            // Cards are keyed by their number as a string, so two cards with the
                            // same number in one suit leave only the later one in the map.
                            newCardsMap[newCountedCardNumber.toString()] = newCard
                            counter++
                        }

                        // Each suit is written to its own file in the deck directory. The file
                        // names were made distinct earlier so that suits do not overwrite one
                        // another.
                        val aUserSuitCardsFile = File(aUserDeckDirectory, aUserSuit.cards)
                        DeckLibrary.saveUserSuitToDeckDirectory(newCardsMap, aUserSuitCardsFile)
                    }

                    // The deck is added to the library list only after every suit file is written.
                    // The form is then closed by popping the back stack.
                    DeckLibrary.getInstance(dcn.safeContext).addDeckToUserDecksList(deck, aUserDeckDirectory)
                    dcn.navController.popBackStack()
                } else {
                    dcn.showAlert("System Error", "System could not use your deck name. Please change it and try again.")
                }
            }
            13 -> {
                // Suit item click → open editor
                val ded = target as DeckEditor
                // The clicked suit view's tag holds the suit index. A missing tag or a tag that is
                // not an Int gives index 0.
                val suitIndex = v.tag as? Int ?: 0
                val deckId = ded.deckManager.deck.id
                val action = ActionDeckEditorToDeckSuitEditor(deckId, suitIndex)
                val currentDest = ded.safeNavController.currentDestination
                // Navigation happens only while the deck editor is the current destination. Once
                // the first click has moved away, a repeated click does nothing.
                if (currentDest != null && currentDest.id == R.id.deckEditor) {
                    ded.safeNavController.navigate(action)
                }
            }
            14 -> {
                // Go back only once
                val sdgs = target as ShuffledDeckGirdSelect
                // The flag is set before popping and lives on the fragment, so later clicks on the
                // same screen do not pop again.
                if (!sdgs.navigationDone) {
                    sdgs.navigationDone = true
                    sdgs.safeNavController.popBackStack()
                }
            }
            15 -> {
                val bsd = target as BottomSheet
                bsd.dismiss()
            }
            else -> {
                // This is the default branch, so any unlisted kind must pass a UserSignUp target.
                // It opens the terms page with a title string and the name of the HTML file to
                // show.
                val uss = target as UserSignUp
                val actionId = R.id.action_userSignUp_to_userSignUpTsCsInHTML
                val bundle = Bundle().apply {
                    putString("title", uss.getString(R.string.terms_and_conditions))
                    putString("filename", "TermsConditions.html")
                }
                uss.findNavController().navigate(actionId, bundle)
            }
        }
    }
}
