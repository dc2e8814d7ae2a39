/*
 * Shows a single deck product from the store, looked up by the navigation argument's deck ID.
 * onCreateView logs an analytics view_item event, then fills in the cover, artist line,
 * description, five sample cards and purchase button, and tints the page with the deck's
 * background colour. Clicks are handled by listener objects that receive this fragment, which is
 * why openUrl and showImageLightbox are public. The host activity must implement
 * OnDeckSelectedListener. Once listenForDeckInstallationEvents runs, download and installation
 * events drive installDialog and the result alerts.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.appcompat.app.AlertDialog as MessageDialog
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import androidx.core.graphics.ColorUtils
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.core.content.ContextCompat as ContextColors
import androidx.core.content.ContextCompat as ContextDrawables
import androidx.browser.customtabs.CustomTabsIntent
import app.spread.DeckProductClickListener
import app.spread.DeckProductDisplayArgs
import app.spread.DeckProductUrlClickListener
import com.squareup.picasso.Picasso as ImageLoader
import kotlinx.coroutines.launch
import me.lanlavan.tarotnumerology.tarot.DeckInstallationEvent
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.tarot.DeckStore
import me.lanlavan.tarotnumerology.tarot.OnDeckSelectedListener
import me.lanlavan.tarotnumerology.utils.BillingUtils
import preferences.AppPreferences
import app.resources2.ColorResources
import app.resources2.DrawableResources
import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import dialogs.AlertDialogBuilder
import androidx.browser.customtabs.CustomTabColorSchemeParams

class DeckProductDisplay : Fragment() {

    @JvmField var installDialog: MessageDialog? = null
    /**
     * Set from the host in onAttach and cleared in onDetach, so the safe call in
     * onInstallationEvent does nothing once the fragment is detached.
     */
    private var listener: OnDeckSelectedListener? = null
    lateinit var rootView: View
    /**
     * Solid drawable of the deck's background colour, used as the backdrop behind the artwork
     * container.
     */
    private lateinit var tableCloth: ColorDrawable
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails fast when the host activity does not implement the callback, rather than failing
        // later when an install finishes.
        listener = if (context is OnDeckSelectedListener) {
            context
        } else {
            throw RuntimeException("$context must implement OnDeckSelectedListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(LayoutIds.fragment_deck_product_display, container, false)
        val args by navArgs<DeckProductDisplayArgs>()

        val context = requireContext()
        // The deck ID indexes the store's product list. If the list is null, deckProduct is null
        // and the analytics fields fall back to 0, "USD" and "unknown".
        val deckProduct = DeckStore.getInstance(context).productList?.get(args.deckID)
        val product = deckProduct?.product?.oneTimePurchaseOfferDetails

        // FIREBASE Analytics
        val price = product?.priceAmountMicros ?: 0L
        // Billing prices are in micros, so 4990000 becomes 4.99.
        val priceAmount = price / 1000000.0
        val currencyIsoCode = product?.priceCurrencyCode ?: "USD"

        val bundle = Bundle().apply {
            // Item details for the product
            putString(FirebaseAnalytics.Param.ITEM_ID, deckProduct?.sku ?: "unknown")
            putString(FirebaseAnalytics.Param.ITEM_NAME, deckProduct?.title ?: "unknown")
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "decks")
            putDouble(FirebaseAnalytics.Param.PRICE, priceAmount)
            putString(FirebaseAnalytics.Param.CURRENCY, currencyIsoCode)
        }

        // The per-item bundle is wrapped in an ITEMS array, which is the shape the view_item event
        // takes. The same bundle2 is also handed to the purchase button's handler.
        val bundle2 = Bundle().apply {
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf<Parcelable>(bundle))
        }

        // Log the view_item event
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle2)

        val cover = rootView.findViewById<ImageView>(ResourceIds.deckProdDisplayCoverImage)
        ImageLoader.get().load(deckProduct?.cover).into(cover)
        cover.setOnClickListener(DeckProductClickListener(this, deckProduct, 0))

        val artists = rootView.findViewById<TextView>(ResourceIds.deckProdDisplayArtistTitle)
        artists.text = "by ${deckProduct?.artists}"

        val description = rootView.findViewById<TextView>(ResourceIds.deckProdDisplayDescription)
        description.text = deckProduct?.description

        val mainColorString = deckProduct?.bgcolor
        // bgcolor is stored without the leading '#', so for example "1A2B3C" becomes "#1A2B3C".
        // Color.parseColor throws IllegalArgumentException on a malformed value.
        val mainColor = if (mainColorString != null) {
            Color.parseColor("#$mainColorString")
        } else {
            Color.WHITE
        }

        tableCloth = ColorDrawable(mainColor)

        val toolbarContext = activity as? ToolbarHost
        val bar = toolbarContext?.supportActionBar
        bar?.setTitle(deckProduct?.title)

        val artworkContainer = rootView.findViewById<android.widget.LinearLayout>(ResourceIds.deckProdDisplayArtworkContainer)
        artworkContainer.setBackground(tableCloth)

        val artistsWebsite = rootView.findViewById<Button>(ResourceIds.artistsWebsite)
        val deckProdDisplayVideo = rootView.findViewById<Button>(ResourceIds.deckVideoBtn)
        val deckProdDisplaySamleSpreadBtn = rootView.findViewById<Button>(ResourceIds.deckSampleSpreadBtn)

        // Luminance runs from 0 for black to 1 for white. Below 0.4 the background counts as dark,
        // so the artist text turns white and the three buttons switch to the light drawable with
        // black text. For example, pure black (0.0) takes this branch and white (1.0) keeps the
        // layout defaults.
        val luminance = ColorUtils.calculateLuminance(mainColor)
        if (luminance < 0.4) {
            artists.setTextColor(Color.WHITE)
            val drawable = ContextDrawables.getDrawable(requireContext(), DrawableResources.rounded_action_button_light) as GradientDrawable
            artistsWebsite.setBackground(drawable)
            artistsWebsite.setTextColor(Color.BLACK)
            deckProdDisplayVideo.setBackground(drawable)
            deckProdDisplayVideo.setTextColor(Color.BLACK)
            deckProdDisplaySamleSpreadBtn.setBackground(drawable)
            deckProdDisplaySamleSpreadBtn.setTextColor(Color.BLACK)
        }

        deckProdDisplayVideo.setOnClickListener(DeckProductClickListener(deckProduct, this, 1))

        deckProdDisplaySamleSpreadBtn.setOnClickListener(DeckProductClickListener(deckProduct, this, 2))

        artistsWebsite.setOnClickListener(DeckProductClickListener(this, deckProduct, 3))

        val sampleCard1 = rootView.findViewById<ImageView>(ResourceIds.deckProdDisplaySampleCard1)
        // Sample card URLs are read by position: list index i goes to sampleCard(i+1) and is
        // passed as the listener's index.
        val card1url = deckProduct?.sample_cards?.get(0)!!
        ImageLoader.get().load(card1url).into(sampleCard1)
        sampleCard1.setOnClickListener(DeckProductUrlClickListener(this, card1url, 0))

        val sampleCard2 = rootView.findViewById<ImageView>(ResourceIds.deckProdDisplaySampleCard2)
        val card2url = deckProduct?.sample_cards?.get(1)!!
        ImageLoader.get().load(card2url).into(sampleCard2)
        sampleCard2.setOnClickListener(DeckProductUrlClickListener(this, card2url, 1))

        val sampleCard3 = rootView.findViewById<ImageView>(ResourceIds.deckProdDisplaySampleCard3)
        val card3url = deckProduct?.sample_cards?.get(2)!!
        ImageLoader.get().load(card3url).into(sampleCard3)
        sampleCard3.setOnClickListener(DeckProductUrlClickListener(this, card3url, 2))

        val sampleCard4 = rootView.findViewById<ImageView>(ResourceIds.deckProdDisplaySampleCard4)
        val card4url = deckProduct?.sample_cards?.get(3)!!
        ImageLoader.get().load(card4url).into(sampleCard4)
        sampleCard4.setOnClickListener(DeckProductUrlClickListener(this, card4url, 3))

        val sampleCard5 = rootView.findViewById<ImageView>(ResourceIds.deckProdDisplaySampleCard5)
        val card5url = deckProduct?.sample_cards?.get(4)!!
        ImageLoader.get().load(card5url).into(sampleCard5)
        sampleCard5.setOnClickListener(DeckProductUrlClickListener(this, card5url, 4))

        val purchaseButton = rootView.findViewById<Button>(ResourceIds.deckPurchaseButton)

        // An existing purchase wins over the free flag, so an owned deck always shows the install
        // label. A free deck shows the free-install label, and every other deck shows its
        // formatted one-time price.
        if (BillingUtils.getInstance(requireContext()).hasPurchase(deckProduct?.sku ?: "unknown")) {
            val installButton = ContextDrawables.getDrawable(requireContext(), DrawableResources.rounded_action_button_blue) as GradientDrawable
            purchaseButton.setBackground(installButton)
            purchaseButton.setText(getString(StringResources.install_purchase))
        } else if (deckProduct!!.free) {
            val freeButton = ContextDrawables.getDrawable(requireContext(), DrawableResources.rounded_free_button) as GradientDrawable
            purchaseButton.setBackground(freeButton)
            purchaseButton.setText(getString(StringResources.free_install_now))
        } else {
            // deckProduct is smart-cast to non-null here because the previous branch evaluated
            // deckProduct!!.
            purchaseButton.text = "Purchase ${deckProduct.product?.oneTimePurchaseOfferDetails?.formattedPrice}"
        }
        purchaseButton.setOnClickListener(
            SpreadPickerClickHandler(deckProduct, this, bundle2, 2)
        )


        return rootView
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference so a late installation event cannot call into a detached
        // activity.
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Forces the box cover container to redraw whenever the fragment returns to the
        // foreground.
        val container = rootView.findViewById<LinearLayout>(ResourceIds.deckProdDisplayBoxCoverContainer)
        container.invalidate()
    }

    /**
     * Starts collecting DeckStore download results and DeckLibrary installation events.
     * viewLifecycleOwner throws if there is no view, so this must be called between onCreateView
     * and onDestroyView.
     */
    fun listenForDeckInstallationEvents() {
        lifecycleScope.launch {
            // whenStarted suspends the block while the view is below STARTED, so handlers never
            // show dialogs while the view is stopped. The two inner launches run concurrently, so
            // neither stream blocks the other.
            viewLifecycleOwner.whenStarted {
                launch {
                    val deckStore = DeckStore.getInstance(requireContext())
                    deckStore.deckInstallationEvents.collect { result -> onDeckDownloadResult(result) }
                }
                launch {
                    val deckLibrary = DeckLibrary.getInstance(requireContext())
                    deckLibrary.installationEvents.collect { event -> onInstallationEvent(event) }
                }
            }
        }
    }

    /**
     * On a successful download the open progress dialog switches to the unpacking message and
     * stays open for the installation event. On a failure it is dismissed and an alert shows the
     * exception message inside the localised error text.
     */
    private fun onDeckDownloadResult(result: Result<Boolean>) {
        if (result.isSuccess) {
            installDialog?.let {
                val message = getString(StringResources.deck_downloaded_unpacking)
                it.setMessage(message)
            }
        }
        // Checked separately from isSuccess, so only a failed Result reaches this block.
        result.exceptionOrNull()?.let { exception ->
            installDialog?.dismiss()
            showAlertDialog(
                requireContext(),
                getString(StringResources.install_failed),
                getString(StringResources.deck_store_unable_to_acquire_deck_try_again_later_error, exception.message)
            )
        }
    }

    private fun onInstallationEvent(event: DeckInstallationEvent) {
        installDialog?.dismiss()
        if (event.success) {

            // Reads the current deck index, defaulting to 1 when unset, and reports it to the host
            // so it can refresh after the install.
            val deckInUse = AppPreferences.sharedPreferences.getInt("DeckInUse", 1)
            listener?.onDeckSelected(deckInUse)

            showAlertDialog(
                requireContext(),
                getString(StringResources.installation_successful),
                getString(StringResources.the_deck_has_been_installed_successfully)
            ) {
                val navController = findNavController()
                // After the user confirms, the back stack is popped to the graph's start
                // destination. Passing inclusive=false keeps that destination as the visible
                // screen.
                val startDestinationId = navController.graph.startDestination
                navController.popBackStack(startDestinationId, false)
            }
        } else {
            val error = event.message
            showAlertDialog(
                requireContext(),
                getString(StringResources.install_failed),
                error
            )
        }
    }

    /**
     * Opens the URL in a Custom Tab with a grey toolbar and slide animations.
     */
    fun openUrl(context: Context, url: String) {
        val builder = CustomTabsIntent.Builder()
        // Force an opaque toolbar color
        builder.setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(
            ContextColors.getColor(context, ColorResources.light_grey_background) or 0xFF000000.toInt()).build())
        builder.setStartAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        builder.setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        builder.build().launchUrl(context, Uri.parse(url))
    }

    /**
     * Displays one image in a full-screen, untitled dialog. The window background is transparent
     * so only the image shows, and tapping the image closes the dialog.
     */
    fun showImageLightbox(url: String) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(LayoutIds.dialog_image_lightbox)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val imageView = dialog.findViewById<ImageView>(ResourceIds.imageViewLightbox)
        ImageLoader.get().load(url).into(imageView)
        imageView.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Shared alert used for install results. onConfirm runs only when OK is pressed, and it
     * defaults to doing nothing.
     */
    private fun showAlertDialog(context: Context, title: String, message: String?, onConfirm: () -> Unit = {}) {
        AlertDialogBuilder(context).setTitle(title).setMessage(message)
            .setPositiveButton(StringResources.ok) { _, _ -> onConfirm() }.show()
    }
}
