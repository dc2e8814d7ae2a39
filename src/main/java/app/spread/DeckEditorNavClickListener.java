/*
 * Click listener for the deck editor that navigates to one of two sub-editors for the same deck.
 * The action field picks the destination. Either way, the deck id comes from the editor's lazily
 * resolved navigation arguments and travels in a fresh Bundle under "deckID". The editor's nav
 * controller must be assigned before any click.
 */
package app.spread;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavController;

import resources2.IdResources;
import kotlin.jvm.internal.Intrinsics;
import me.lanlavan.tarotnumerology.ui.tarot.DeckEditor;

public final class DeckEditorNavClickListener implements View.OnClickListener {
    /**
     * Zero leads to the back editor; any other value leads to the table cloth editor.
     */
    public final int action;
    public final DeckEditor editor;
    /**
     * This listener calls getValue only inside onClick, so the arguments are read when a click
     * happens, not when the listener is built.
     */
    public final NavArgsLazy argsLazy;

    public DeckEditorNavClickListener(DeckEditor deckEditor, NavArgsLazy argsLazy, int action) {
        this.action = action;
        this.editor = deckEditor;
        this.argsLazy = argsLazy;
    }

    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            DeckEditor deckEditor = this.editor;
            Intrinsics.checkNotNullParameter(deckEditor, "this$0");
            NavArgsLazy lazyArgs = this.argsLazy;
            Intrinsics.checkNotNullParameter(lazyArgs, "$args$delegate");
            Bundle bundle = new Bundle();
            // Only the deck id is passed; the destination receives no cloth or card id from this
            // bundle.
            bundle.putInt("deckID", ((DeckEditorArgs) lazyArgs.getValue()).deckID);
            NavController navController = deckEditor.safeNavController;
            // A click before safeNavController is assigned throws
            // UninitializedPropertyAccessException instead of navigating.
            if (navController != null) {
                navController.navigate(IdResources.action_deckEditor_to_deckTableClothEditor, bundle);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
                throw null;
            }
        } else {
            DeckEditor deckEditor2 = this.editor;
            Intrinsics.checkNotNullParameter(deckEditor2, "this$0");
            NavArgsLazy lazyArgs2 = this.argsLazy;
            Intrinsics.checkNotNullParameter(lazyArgs2, "$args$delegate");
            Bundle bundle2 = new Bundle();
            bundle2.putInt("deckID", ((DeckEditorArgs) lazyArgs2.getValue()).deckID);
            NavController navController2 = deckEditor2.safeNavController;
            if (navController2 != null) {
                navController2.navigate(IdResources.action_deckEditor_to_deckBackEditor, bundle2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
                throw null;
            }
        }
    }
}
