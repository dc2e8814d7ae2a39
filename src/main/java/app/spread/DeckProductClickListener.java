/*
 * Click handler for a deck product screen whose action is picked by kind. Kind 0 shows the
 * product's cover in an image lightbox, 1 opens a YouTube watch address for the product, 2 opens
 * its sample spread link, and any other value opens its webpage. Every branch hands the result to
 * the display, which shows or opens it.
 */
package app.spread;

import android.content.Context;
import android.view.View;

import java.util.Objects;

import me.lanlavan.tarotnumerology.tarot.DeckProduct;
import me.lanlavan.tarotnumerology.ui.tarot.DeckProductDisplay;

public final class DeckProductClickListener implements View.OnClickListener {
    public final DeckProductDisplay display;
    public final DeckProduct product;
    public final int kind;

    public DeckProductClickListener(DeckProduct product, DeckProductDisplay deckProductDisplay, int kind) {
        this.kind = kind;
        this.display = deckProductDisplay;
        this.product = product;
    }

    /**
     * Sets the same fields as the other constructor with the first two parameters swapped, so
     * either argument order builds the same listener.
     */
    public DeckProductClickListener(DeckProductDisplay deckProductDisplay, DeckProduct product, int kind) {
        this.kind = kind;
        this.display = deckProductDisplay;
        this.product = product;
    }

    @Override
    public void onClick(View it) {
        switch (kind) {
            // A null product or a null cover throws NullPointerException from requireNonNull
            // before the lightbox is shown.
            case 0:
                String cover = product != null ? product.getCover() : null;
                Objects.requireNonNull(cover);
                this.display.showImageLightbox(cover);
                break;
            case 1:
                // The product's YouTube value is appended after the watch address's v= parameter,
                // so a value abc ends the address with v=abc.
                String url = "https://www.youtube.com/watch?v=" + (product != null ? product.getYoutube() : null);
                Context requireContext = display.requireContext();
                this.display.openUrl(requireContext, url);
                break;
            // A null product or a null sample spread throws NullPointerException before anything
            // is opened.
            case 2:
                Context requireContext2 = display.requireContext();
                DeckProductDisplay deckProductDisplay = this.display;
                if (product != null) {
                    product.getSampleSpread();
                }
                String sampleSpread = product != null ? product.getSampleSpread() : null;
                Objects.requireNonNull(sampleSpread);
                deckProductDisplay.openUrl(requireContext2, sampleSpread);
                break;
            // Kinds 3 and above land here and open the product's webpage; a null product or
            // webpage throws NullPointerException first.
            default:
                Context requireContext3 = display.requireContext();
                String webpage = product != null ? product.getWebpage() : null;
                Objects.requireNonNull(webpage);
                this.display.openUrl(requireContext3, webpage);
        }
    }
}
