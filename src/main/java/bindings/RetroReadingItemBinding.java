/*
 * Finds a retro-reading row's subtitle and title by id, passes them subtitle first to
 * RetroReadingBindingBase, and tags the root with the binding.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import app.deck.binding.RetroReadingBindingBase;
import resources2.IdResources;

/** Binding of item_retro_reading: the reading's title and status. */
public final class RetroReadingItemBinding extends RetroReadingBindingBase {
    public RetroReadingItemBinding(View root) {
        super(root, (TextView) root.findViewById(IdResources.retro_reading_subtitle), (TextView) root.findViewById(IdResources.retro_reading_title));
        setRootTag(root);
    }
}
