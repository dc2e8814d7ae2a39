package widget

import android.content.Context
import android.widget.ArrayAdapter

/**
 * The spread time scale's spinners (mode 1 the months, 2 the years of a year reading, 3 the years
 * beside the months), each item shown in the given layout.
 */
class SpreadSpinnerAdapter<T>(context: Context, layout: Int, items: List<T>, val mode: Int) :
    ArrayAdapter<T>(context, layout, items)
