/*
 * Click handler that opens one fixed image URL in the deck product display's lightbox.
 */
package app.spread;

import android.view.View;

import me.lanlavan.tarotnumerology.ui.tarot.DeckProductDisplay;

public final class DeckProductUrlClickListener implements View.OnClickListener {
    /**
     * Every value of kind, 0 to 3 and any other, takes the same action.
     */
    public final int kind;
    public final DeckProductDisplay display;
    public final String url;

    public DeckProductUrlClickListener(DeckProductDisplay deckProductDisplay, String str, int i) {
        this.kind = i;
        this.display = deckProductDisplay;
        this.url = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                this.display.showImageLightbox(this.url);
                return;
            case 1:
                this.display.showImageLightbox(this.url);
                return;
            case 2:
                this.display.showImageLightbox(this.url);
                return;
            case 3:
                this.display.showImageLightbox(this.url);
                return;
            default:
                this.display.showImageLightbox(this.url);
                return;
        }
    }
}
