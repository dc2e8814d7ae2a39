/*
 * Finds a saved-spread row's four views by id, hands them to SavedSpreadBindingBase and stores the
 * binding on the root.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.deck.binding.SavedSpreadBindingBase;
import resources2.IdResources;

/** Binding of item_saved_spread: question, date, first card and the AI reading mark. */
public final class SavedSpreadItemBinding extends SavedSpreadBindingBase {
    public SavedSpreadItemBinding(View root) {
        // Order: AI-read mark, subtitle, card image, title; it must match the base constructor's
        // parameters.
        super(root, (TextView) root.findViewById(IdResources.list_item_saved_spread_ai_read), (TextView) root.findViewById(IdResources.list_item_saved_spread_subtitle),
                (ImageView) root.findViewById(IdResources.list_item_saved_spread_card), (TextView) root.findViewById(IdResources.list_item_saved_spread_title));
        setRootTag(root);
    }
}
