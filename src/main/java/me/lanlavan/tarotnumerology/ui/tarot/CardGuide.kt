/*
 * Shows the reading guide for one card, together with the card's image. onViewCreated takes the
 * "EN" entry of the card's guide and picks one of three displays. It uses the day text as Markdown
 * when a day guide was requested and that text is not empty. Otherwise it loads the guide's HTML
 * into a WebView, and failing that it renders the general plain text as Markdown. Leaving the view
 * shows an interstitial ad unless skipCleanup is set. Tapping the image sets that flag before
 * opening the full-screen card, and onResume clears it again.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.card.MaterialCardView

import app.markdown.MarkdownRenderer
import ads.AdManagerProvider as AdManagerLocator
import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import app.spread.CardGuideArgs
import app.spread.ActionCardGuideToCardFullScreen
import androidx.appcompat.app.AppCompatActivity as ToolbarHost

import java.io.File
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.utils.BugReporter

class CardGuide : Fragment() {

    /**
     * Set to true just before navigating to the full-screen image, so that leaving for it shows no
     * ad. Reset to false in onResume.
     */
    var skipCleanup = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.fragment_card_guide, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Shows an ad when the guide is left, unless skipCleanup was set.
        if (!skipCleanup) {
            AdManagerLocator.getInstance(requireContext()).showInterstitialAdvert(requireActivity())
        }
    }

    override fun onResume() {
        super.onResume()
        skipCleanup = false
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args: CardGuideArgs by navArgs()
        val context = requireContext()
        val deckManager = DeckManager.getInstance(context, args.deckID)
        view.background = deckManager.tableClothBackgroundDrawable
        val deckGuide = deckManager.getCardGuides(args.cardID)
        // A missing guide is only reported, not fatal. With deckGuide null, both text and html
        // become null, so the last branch renders an empty string.
        if (deckGuide == null) {
            BugReporter().sendBugReport(requireContext(), "CardGuide. No guide found for deck=" + args.deckID + " card=" + args.cardID)
        }
        // A missing card is also only reported. The title is then set to null.
        val card = deckManager.getCard(args.cardID)
        if (card == null) {
            BugReporter().sendBugReport(requireContext(), "CardGuide. No card found for deck=" + args.deckID + " card=" + args.cardID)
        }
        (activity as? ToolbarHost)?.supportActionBar?.title = card?.name
        val vWebView = view.findViewById<WebView>(ResourceIds.cardGuideWebView)
        val vTextView = view.findViewById<TextView>(ResourceIds.cardGuideTextView)
        // Only the "EN" entry is read. If the guide has no such key, the result is the same as
        // having no guide.
        val deckGuide1 = deckGuide?.languageCode?.get("EN")
        // When dayGuide is false, text is null, so any day text is ignored and the HTML or the
        // general text is shown instead.
        val text = if (args.dayGuide) deckGuide1?.plainText?.day else null
        val html = deckGuide1?.HTML
        if (!text.isNullOrEmpty()) {
            vTextView.visibility = View.VISIBLE
            vWebView.visibility = View.GONE
            // Inside this branch, this expression equals text, which has already been checked to
            // be non-empty.
            MarkdownRenderer.create(requireContext()).render(vTextView, deckGuide1?.plainText?.day ?: "")
        } else if (html != null) {
            // JavaScript and DOM storage are turned off before the HTML is loaded.
            vWebView.settings.javaScriptEnabled = false
            vWebView.settings.domStorageEnabled = false
            // A user deck's plain directory path becomes a file URL, which the WebView may read.
            val baseURL = deckManager.deckBaseURL.let { if (it.startsWith("file:")) it else File(it).toURI().toString() }
            vWebView.settings.allowFileAccess = true
            // Relative links and images inside the HTML resolve against baseURL. A null MIME type
            // and null encoding leave both choices to the WebView.
            vWebView.loadDataWithBaseURL(baseURL, html.general, null, null, null)
            vTextView.visibility = View.GONE
        } else {
            vTextView.visibility = View.VISIBLE
            vWebView.visibility = View.GONE
            MarkdownRenderer.create(requireContext()).render(vTextView, deckGuide1?.plainText?.general ?: "")
        }
        val drawable = deckManager.getCardImage(args.cardID)

        // When a card has no image, the image view stays empty and has no click handler, so the
        // full-screen view cannot be opened from here.
        if (drawable != null) {
            var imageView: ImageView = view.findViewById(ResourceIds.cardGuideImageView)
            // Images with transparency are shown without the card frame.
            if (drawable is BitmapDrawable && drawable.bitmap.hasAlpha()) {
                imageView = view.findViewById(ResourceIds.nonRegularCardImageView)
                imageView.visibility = View.VISIBLE
                val cardView = view.findViewById<MaterialCardView>(ResourceIds.cardGuideCardView)
                cardView.visibility = View.GONE
            }
            imageView.setImageDrawable(drawable)
            imageView.setOnClickListener {
                // Must be set before navigate: the navigation triggers onDestroyView, which reads
                // this flag to decide whether to show the ad.
                skipCleanup = true
                findNavController().navigate(
                    ActionCardGuideToCardFullScreen(
                        args.deckID,
                        args.cardID
                    )
                )
            }
        }
    }
}
