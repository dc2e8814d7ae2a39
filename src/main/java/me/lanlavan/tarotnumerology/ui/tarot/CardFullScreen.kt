/*
 * Shows one card image full-screen over the deck's tablecloth background, with the card's name as
 * the toolbar title. The layout is inflated in onCreateView and filled in onViewCreated using the
 * deck and card ids from the navigation arguments. Tapping the image goes back.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import app.spread.CardFullScreenArgs

import androidx.appcompat.app.AppCompatActivity as ToolbarHost

import me.lanlavan.tarotnumerology.tarot.DeckManager

class CardFullScreen : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.fragment_card_full_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args: CardFullScreenArgs by navArgs()
        val context = requireContext()
        val deckManager = DeckManager.getInstance(context, args.deckID)
        view.background = deckManager.tableClothBackgroundDrawable
        // Both lookups use !!, so a card id with no image or no card entry throws a
        // NullPointerException here.
        val drawable = deckManager.getCardImage(args.cardID)!!
        val card = deckManager.getCard(args.cardID)!!
        (activity as? ToolbarHost)?.supportActionBar?.title = card.name
        val imageView: ImageView = view.findViewById(ResourceIds.fullScreenCardImageView)
        imageView.setImageDrawable(drawable)
        imageView.setOnClickListener {
            // Acts like the system back button, which returns to the screen that opened this one.
            requireActivity().onBackPressed()
        }
    }
}
