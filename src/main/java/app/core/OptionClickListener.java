/*
 * Turns the clicked row of a choice dialog into a value for a callback, using the row position as
 * an index into the list given at construction. Index 0 reads the list as strings and passes the
 * string itself. Any other index reads it as cartomancy options and passes only their type.
 */
package app.core;

import android.content.DialogInterface;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for option dialogs; passes the chosen option to the callback.
 */
public final class OptionClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final List options;
    public final Function1 onSelected;
    public OptionClickListener(List options, Function1 onSelected, int index) {
        this.index = index;
        this.options = options;
        this.onSelected = onSelected;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (index) {
            case 0:
                List titles = options;
                Intrinsics.checkNotNullParameter(titles, "$options");
                // The row position must lie inside the list; for the list ["A","B"] and row 1, the
                // callback gets "B".
                String selectedTitle = (String) titles.get(which);
                Function1 callback = onSelected;
                // Without a callback the selection is dropped.
                if(callback != null) {
                    callback.invoke(selectedTitle);
                }
                break;
            default:
                List options = this.options;
                Intrinsics.checkNotNullParameter(options, "$options");
                // A wrong element type here throws ClassCastException; a null type inside the
                // option is passed on unchanged.
                CartomancyTypeOption selected = (CartomancyTypeOption) options.get(which);
                Function1 callbackx = onSelected;
                if(callbackx != null) {
                    callbackx.invoke(selected.type);
                }
                break;
        }
    }
}
