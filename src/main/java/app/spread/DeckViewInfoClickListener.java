/*
 * Handles two kinds of tap on DeckView, chosen by mode. Mode 0 opens text as a URL in a Custom
 * Tab, and any other mode shows text as Markdown in a dialog with a close button. Both need the
 * view's safeContext to be set, or an UninitializedPropertyAccessException is raised. The text
 * field is the only payload either branch uses.
 */
package app.spread;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.core.ActionClickListener;
import app.resources2.ColorResources;
import app.resources2.LayoutIds;
import resources2.IdResources;
import app.resources2.StringResources;
import kotlin.jvm.internal.Intrinsics;
import me.lanlavan.tarotnumerology.ui.tarot.DeckView;

public final class DeckViewInfoClickListener implements View.OnClickListener {
    public final int mode;

    public final DeckView deckView;

    /**
     * Holds a URL in mode 0 and Markdown source otherwise; it is checked for null at click time,
     * not at construction.
     */
    public final String text;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                DeckView deckView = this.deckView;
                Intrinsics.checkNotNullParameter(deckView, "this$0");
                Context safeContext = deckView.safeContext;
                if (safeContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                    throw null;
                }
                String url = this.text;
                Intrinsics.checkNotNullParameter(url, "url");
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                // The toolbar colour is always made fully opaque
                Integer toolbarColor = androidx.core.content.ContextCompat.getColor(safeContext, ColorResources.light_grey_background) | 0xff000000;
                builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder().setToolbarColor(toolbarColor).build());
                // The same pair is set for start and exit: in both directions the incoming screen
                // slides in from the left and the outgoing one slides out to the right.
                builder.setStartAnimations(safeContext, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                builder.setExitAnimations(safeContext, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                builder.build().launchUrl(safeContext, Uri.parse(url));
                return;
            }
            default: {
                DeckView deckView2 = this.deckView;
                Intrinsics.checkNotNullParameter(deckView2, "this$0");
                Context safeContext2 = deckView2.safeContext;
                if (safeContext2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                    throw null;
                }
                String info = this.text;
                Intrinsics.checkNotNullParameter(info, "info");
                // Inflated with a null parent, because the dialog supplies the container through
                // setView.
                View inflate = LayoutInflater.from(safeContext2).inflate(LayoutIds.dialog_scrollable_text, null);
                TextView textView = (TextView) inflate.findViewById(IdResources.dialog_text_view);
                // Markwon renders the Markdown string into the TextView, so formatting in info
                // shows styled rather than as raw syntax.
                io.noties.markwon.Markwon.create(safeContext2).setMarkdown(textView, info);
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(safeContext2);
                dialogBuilder.setView(inflate);
                // The positive button is labelled with the close string; its listener is an
                // ActionClickListener built with null and mode 1.
                dialogBuilder.setPositiveButton(safeContext2.getString(StringResources.close), new ActionClickListener(null, 1));
                dialogBuilder.create().show();
                return;
            }
        }
    }

    /**
     * Arguments come in the order view, text, mode; the mode picks the onClick branch.
     */
    public DeckViewInfoClickListener(DeckView deckView, String str, int i) {
        this.mode = i;
        this.deckView = deckView;
        this.text = str;
    }
}
