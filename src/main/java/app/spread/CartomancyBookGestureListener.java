/*
 * Turns horizontal flings over a PDF layout into page turns on a CartomancyBook. A right fling
 * opens the previous page and a left fling opens the next one. Each turn closes the book's current
 * page, opens the new index through the book's renderer, stores it as currentPage and asks the
 * book to render into the layout. Flings that are short, slow or mostly vertical are left to the
 * default handling.
 */
package app.spread;

import android.graphics.pdf.PdfRenderer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import me.lanlavan.tarotnumerology.ui.tarot.CartomancyBook;

public final class CartomancyBookGestureListener extends GestureDetector.SimpleOnGestureListener {
   public final CartomancyBook book;
   public final FrameLayout pdfLayout;
   public final int minDistance;
   public final int minVelocity;

   public CartomancyBookGestureListener(CartomancyBook book, FrameLayout pdfLayout) {
      this.book = book;
      this.pdfLayout = pdfLayout;
      // Both thresholds are compared against MotionEvent coordinates and velocities, which are in
      // pixels.
      this.minDistance = 100;
      this.minVelocity = 100;
   }

   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // The default result is returned unchanged whenever no page turn happens.
      boolean handled = super.onFling(e1, e2, velocityX, velocityY);
      float endX = e2.getX();
      Float startX;
      if (e1 != null) {
         startX = e1.getX();
      } else {
         startX = null;
      }

      // The first event of a fling can be null; without a start point the distance is unknown, so
      // nothing is turned.
      if (startX == null) {
         return handled;
      }

      float diffX = endX - startX;
      float diffY = e2.getY() - e1.getY();
      // A fling qualifies when it is more horizontal than vertical and passes both thresholds:
      // diffX -150, diffY 40 and velocityX -800 turn to the next page, while diffX 80 is too
      // short.
      if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > (float)this.minDistance && Math.abs(velocityX) > (float)this.minVelocity) {
         FrameLayout layout = this.pdfLayout;
         CartomancyBook cartomancyBook = this.book;
         handled = true;
         if (diffX > 0.0F) {
            // Swipe right: show the previous page.
            if (cartomancyBook.pageIndex > 0) {
               PdfRenderer.Page page = cartomancyBook.currentPage;
               if (page != null) {
                  // PdfRenderer allows only one open page at a time, so the current page must be
                  // closed before another is opened.
                  page.close();
               }

               PdfRenderer renderer = cartomancyBook.renderer;
               // The index is decremented before opening, so pageIndex 3 opens page 2 and stores
               // 2.
               page = renderer != null ? renderer.openPage(--cartomancyBook.pageIndex) : null;
               cartomancyBook.currentPage = page;
               cartomancyBook.renderPage(layout);
            }
         } else {
            // Swipe left: show the next page.
            int nextIndex = cartomancyBook.pageIndex + 1;
            PdfRenderer renderer = cartomancyBook.renderer;
            int pageCount;
            if (renderer != null) {
               pageCount = renderer.getPageCount();
            } else {
               pageCount = 0;
            }

            // A null renderer counts as zero pages, so the next-page branch does nothing; at the
            // last page nextIndex equals pageCount and the turn is skipped.
            if (nextIndex < pageCount) {
               PdfRenderer.Page page = cartomancyBook.currentPage;
               if (page != null) {
                  page.close();
               }

               PdfRenderer nextRenderer = cartomancyBook.renderer;
               page = nextRenderer != null ? nextRenderer.openPage(++cartomancyBook.pageIndex) : null;
               cartomancyBook.currentPage = page;
               cartomancyBook.renderPage(layout);
            }
         }
      }

      return handled;
   }
}
