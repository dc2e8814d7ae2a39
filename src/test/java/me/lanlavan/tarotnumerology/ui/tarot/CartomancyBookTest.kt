/*
 * Opens the reference library graph for a built-in book of deck 1. It checks that the book is
 * shown in the WebView, not the PDF view, that the action bar carries the book's title, and that
 * the loaded HTML is the matching asset file.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Application
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import app.resources2.NavGraphIds
import me.lanlavan.tarotnumerology.tarot.tarotApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources2.IdResources

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartomancyBookTest {

    @Test
    fun aDecksBuiltInLibraryBookOpensAsHtml() {
        val app = tarotApp()
        // The book is requested by its display title, "Tarot Tips", while the asset it loads is
        // TarotTips.html.
        val args = Bundle().apply { putString("bookname", "Tarot Tips"); putInt("deckID", 1) }
        val (activity, _) = openGraph(NavGraphIds.nav_graph_reference_library, args = args)

        val web = activity.findViewById<WebView>(IdResources.cartomancyBookWebView)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(IdResources.cartomancyBookPDFView).visibility)
        assertEquals("Tarot Tips", activity.supportActionBar!!.title)
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so no page has
        // to render.
        val loaded = shadowOf(web).lastLoadDataWithBaseURL
        // With this base URL, relative links inside the HTML resolve against the book_library
        // asset folder.
        assertEquals("file:///android_asset/book_library/", loaded.baseUrl)
        assertEquals(app.assets.open("book_library/TarotTips.html").reader().readText(), loaded.data)
    }
}
