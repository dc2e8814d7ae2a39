/*
 * Shows the cards of one suit from one deck, either as a scrolling list or as a swipeable pager on
 * the deck's tablecloth background. The enabled flag of an activity-scoped AdViewModel picks the
 * mode: true shows the list and false shows the pager. Because the view model belongs to the
 * activity, the choice outlives this fragment. The menu callbacks read and flip that flag and swap
 * the toolbar icon. onCreateView reads the deck and suit ids from the navigation arguments and
 * fills both views from the same list of cards sorted by id.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.saeed.infiniteflow.lib.FinitePagerContainer

import com.mikepenz.fastadapter.adapters.ItemAdapter
import listitems.ListItem
import app.core.AdViewModel
import app.resources2.DrawableResources
import app.resources2.LayoutIds
import app.resources2.MenuIds
import resources2.IdResources as ResourceIds
import com.mikepenz.fastadapter.FastAdapter
import app.spread.BrowseSuitArgs
import app.tarot.adapter.CardItem
import app.work.BrowseSuitBinding
import androidx.appcompat.app.AppCompatActivity as ToolbarHost

import androidx.lifecycle.ViewModelProvider
import me.lanlavan.tarotnumerology.tarot.CardAdapter
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.Suit
import bralaria.ItemClickListener
import app.spread.BrowseSuitItemClickListener

class BrowseSuit : Fragment() {

    /**
     * Assigned only in onCreateView, but onOptionsItemSelected reads it, so a menu action relies
     * on the view having been created first.
     */
    private lateinit var binding: BrowseSuitBinding
    private lateinit var viewModel: AdViewModel
    lateinit var deckManager: DeckManager
    private lateinit var suit: Suit
    lateinit var safeNavController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every fragment of that activity sees the same enabled flag.
        viewModel = ViewModelProvider(requireActivity()).get(AdViewModel::class.java)
        safeNavController = findNavController()
        // Without this call, onCreateOptionsMenu is never invoked and the mode toggle never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuIds.menu_toolbar_deck_suit, menu)
        val item = menu.findItem(ResourceIds.deck_suit_display_button)
        // This icon rule must match the one in onOptionsItemSelected: coverflow while the list is
        // shown, tablelist while the pager is shown.
        if (viewModel.enabled) {
            item.setIcon(ContextCompat.getDrawable(requireContext(), DrawableResources.coverflow))
        } else {
            item.setIcon(ContextCompat.getDrawable(requireContext(), DrawableResources.tablelist))
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(LayoutIds.fragment_browse_suit, container, false)
        // Each view is looked up by hand. A missing view throws at once, and the message names the
        // missing resource.
        val list = view.findViewById<RecyclerView>(ResourceIds.list)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.list))
        val pagerContainer = view.findViewById<FinitePagerContainer>(ResourceIds.pager_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.pager_container))
        val pager = view.findViewById<ViewPager2>(ResourceIds.viewPager)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.viewPager))
        binding = BrowseSuitBinding(
            list = list,
            pagerContainer = pagerContainer,
            viewPager = pager,
            root = view as FrameLayout
        )
        // The arguments delegate reads the fragment's arguments bundle when it is first accessed,
        // which here is the next block.
        val args: BrowseSuitArgs by this.navArgs()

        val context = binding.root.context
        deckManager = DeckManager.getInstance(context, args.deckID)
        val decks = deckManager.deck.suits
        // Sets the toolbar title to the title of the suit whose id matches suitID. If no suit
        // matches, the title is left unchanged; if several match, the last one wins.
        if (decks != null) {
            for (deckSuit in decks) {
                if (deckSuit.id == args.suitID) {
                    (activity as? ToolbarHost)?.supportActionBar?.title = deckSuit.title
                }
            }
        }

        // Throws if suitID has no entry in deckManager.suits, so the navigation arguments must
        // name a suit that this deck has.
        suit = deckManager.suits[args.suitID]!!

        if (viewModel.enabled) {
            binding.list.visibility = View.VISIBLE
            binding.pagerContainer.visibility = View.GONE
        } else {
            binding.list.visibility = View.GONE
            binding.pagerContainer.visibility = View.VISIBLE
        }

        val drawable = deckManager.tableClothBackgroundDrawable
        binding.pagerContainer.background = drawable

        val model = ItemAdapter<ListItem>()
        val adapter = FastAdapter.with(model)
        binding.list.layoutManager = LinearLayoutManager(this.context)
        binding.list.adapter = adapter


        // Sorting by card id gives the list a fixed order; the map's own iteration order is not
        // used.
        val values = suit.cards.entries.sortedBy { it.value.id }.map { it.value }

        for (value in values) {
            // Each card is wrapped in a CardItem together with the deck id, so the row can find
            // its deck.
            model.add(*arrayOf<CardItem>(
                CardItem(
                    deckManager.deck.id,
                    value,
                )
            ))
        }
        // A single event hook is registered on the adapter and serves every row of the list.
        adapter.addEventHook(ItemClickListener(this, 1))

        // Runs after the view is attached and laid out. If the fragment has lost its activity by
        // then, the step is skipped.
        binding.pagerContainer.post {
            if (activity == null) {
                return@post
            }
            val pager = binding.pagerContainer.viewPager
            pager.setOffscreenPageLimit(1)
        }

        // Uses the same sort as the list, so index i in drawables, cardValues and the pager all
        // refer to the same card. For example, pager position 2 is the card with the third-lowest
        // id.
        val cardValues = suit.cards.entries.sortedBy { it.value.id }.map { it.value }
        val drawables = ArrayList<Drawable>()
        for (card in cardValues) {
            // A card without an image yet (an unfinished user deck) shows the placeholder.
            drawables.add(deckManager.getCardImage(card.id) ?: ContextCompat.getDrawable(context, DrawableResources.tarot_placeholder)!!)
        }

        // The pager reports the position of the tapped card.
        val clickListener = BrowseSuitItemClickListener(ArrayList(cardValues), this)
        val cardAdapter =
            CardAdapter(drawables, binding.viewPager, clickListener)
        // The adapter is set through pagerContainer.viewPager, while the callback below is
        // registered on binding.viewPager, which is the view found by ResourceIds.viewPager.
        binding.pagerContainer.viewPager.adapter = cardAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        })

        return binding.root
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == ResourceIds.deck_suit_display_button) {
            // The flipped flag is stored in the shared view model, so the next BrowseSuit opened
            // in this activity starts in the new mode.
            viewModel.enabled = !viewModel.enabled
            if (viewModel.enabled) {
                binding.list.visibility = View.VISIBLE
                binding.pagerContainer.visibility = View.GONE
                item.setIcon(ContextCompat.getDrawable(requireContext(), DrawableResources.coverflow))
            } else {
                binding.list.visibility = View.GONE
                binding.pagerContainer.visibility = View.VISIBLE
                item.setIcon(ContextCompat.getDrawable(requireContext(), DrawableResources.tablelist))
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
