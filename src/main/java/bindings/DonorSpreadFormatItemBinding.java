/*
 * Finds a donor spread-format row's info and name TextViews by id and passes them, info first, to
 * SpreadFormatBindingBase, then tags the root.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import app.deck.binding.SpreadFormatBindingBase;
import resources2.IdResources;

/** Binding of item_donor_spread_format: the spread's name and size. */
public final class DonorSpreadFormatItemBinding extends SpreadFormatBindingBase {
    public DonorSpreadFormatItemBinding(View root) {
        super(root, (TextView) root.findViewById(IdResources.donor_spread_format_info), (TextView) root.findViewById(IdResources.donor_spread_format_name));
        setRootTag(root);
    }
}
