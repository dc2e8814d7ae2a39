/*
 * Shows a bundled HTML guide in a WebView. onCreateView inflates the layout and keeps the WebView,
 * then onViewCreated reads title and filename from the navigation arguments, sets the toolbar
 * title and loads the page.
 */
package me.lanlavan.tarotnumerology.ui.utility

import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import guide.ui.GuideInHTMLArgs

class GuideInHTML : Fragment() {

    lateinit var webView: WebView

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        val rootView = inflater.inflate(
                LayoutIds.fragment_guide_in_html,
                container,
                false
        )
        // Stored here because onViewCreated, which runs after this method returns, loads the page.
        webView = rootView.findViewById(ResourceIds.guideWebView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args: GuideInHTMLArgs by navArgs()

        (activity as? ToolbarHost)?.supportActionBar?.setTitle(args.title)

        webView.settings.javaScriptEnabled = false
        webView.settings.domStorageEnabled = false

        // Reads from the app's assets folder, so a filename of guide.html loads
        // assets/htmldocs/guide.html.
        webView.loadUrl("file:///android_asset/htmldocs/" + args.filename)
    }
}
