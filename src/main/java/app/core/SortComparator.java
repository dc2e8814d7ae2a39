/*
 * A single Comparator whose kind, fixed at construction, picks which type both arguments are cast
 * to and which key is compared. Order is ascending except where a case swaps the arguments or the
 * signs. Passing elements that do not match the kind fails with ClassCastException. Keys compared
 * through compareValues put nulls first.
 */
package app.core;

import android.view.View;

import java.util.Comparator;
import java.util.Map;

import app.tarot.adapter.UserDeckItem;
import me.lanlavan.tarotnumerology.aiservices.AISubscriptionProduct;
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;
import me.lanlavan.tarotnumerology.tarot.Card;
import me.lanlavan.tarotnumerology.ui.utility.ImageViewDraggable;
import androidx.core.view.ViewCompat;

public final class SortComparator implements Comparator {
    public final int kind;
    /** What's New entries, highest priority first. */
    public static final SortComparator SORT_BY_PRIORITY = new SortComparator(1);
    
    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Several kinds share a key: 0, 8 and default use sortOrder; 10 and 11 use allowance; 12
        // and 13 use parsed map keys; 14 to 20 use card order. Kinds 2, 3 and 6 were a library's.
        switch (kind) {
            case 0: {
                TarotDeckCartomancyType f = ((TarotDeckCartomancyType) first);
                TarotDeckCartomancyType t = ((TarotDeckCartomancyType) second);
                // With sortOrder 2 against 1 the result is positive, so the second type sorts
                // first.
                return kotlin.comparisons.ComparisonsKt.compareValues(f.sortOrder, t.sortOrder);
            }
            case 1:
                // The arguments are swapped, so sortKeys 2 and 5 end up ordered 5, then 2.
                return kotlin.comparisons.ComparisonsKt.compareValues(((WhatsNewItem) second).sortKey,
                        ((WhatsNewItem) first).sortKey);
            case 4: {
                // Views with a higher Z value sort first.
                int result = 0;
                float firstZ = ViewCompat.getZ((View) first);
                float secondZ = ViewCompat.getZ((View) second);
                // Equal Z values, and any comparison involving NaN, leave the result at 0.
                if (firstZ > secondZ) {
                    result = -1;
                } else if (firstZ < secondZ) {
                    result = 1;
                }
                return result;
            }
            case 5: {
                Long autosaveGame = (Long) first;
                Long autosaveHistory = (Long) second;
                // Both values are unboxed, so a null element throws NullPointerException.
                return Long.compare(autosaveGame, autosaveHistory);
            }
            case 7: {
                int[] firstArray = (int[]) first;
                int[] secondArray = (int[]) second;
                // Only the first element of each array counts, so arrays must be non-empty; {3,…}
                // against {7,…} gives -4.
                return firstArray[0] - secondArray[0];
            }
            case 8: {
                TarotDeckCartomancyType firstType = ((TarotDeckCartomancyType) first);
                TarotDeckCartomancyType secondType = (TarotDeckCartomancyType) second;
                return kotlin.comparisons.ComparisonsKt.compareValues(firstType.sortOrder, secondType.sortOrder);
            }
            case 9:
                // Ascending by top edge; a view at top 40 sorts after one at 10, since 40 - 10 =
                // 30.
                return ((View) first).getTop() - ((View) second).getTop();
            case 10:
                // The smallest allowance is listed first.
                return kotlin.comparisons.ComparisonsKt.compareValues(((AISubscriptionProduct) first).getAllowance(),
                        ((AISubscriptionProduct) second).getAllowance());
            case 11:
                return kotlin.comparisons.ComparisonsKt.compareValues(((AISubscriptionProduct) first).getAllowance(),
                        ((AISubscriptionProduct) second).getAllowance());
            case 12: {
                String firstKey = (String) ((Map.Entry) first).getKey();
                String secondKey = (String) ((Map.Entry) second).getKey();
                // Keys are parsed as decimal integers, so "10" sorts after "9" even though it
                // would come first as text. A non-numeric key throws NumberFormatException.
                return kotlin.comparisons.ComparisonsKt.compareValues(Integer.parseInt(firstKey), Integer.parseInt(secondKey));
            }
            case 13: {
                String entry1 = (String) ((Map.Entry) first).getKey();
                String entry2 = (String) ((Map.Entry) second).getKey();
                return kotlin.comparisons.ComparisonsKt.compareValues(Integer.parseInt(entry1), Integer.parseInt(entry2));
            }
            case 14:
                return kotlin.comparisons.ComparisonsKt.compareValues(((Card) first).getOrder(), ((Card) second).getOrder());
            case 15:
                // Names compare by their natural ordering, with null names first.
                return kotlin.comparisons.ComparisonsKt.compareValues(((UserDeckItem) first).name, ((UserDeckItem) second).name);
            case 16:
                return kotlin.comparisons.ComparisonsKt.compareValues(((Card) first).getOrder(), ((Card) second).getOrder());
            case 17:
                return kotlin.comparisons.ComparisonsKt.compareValues(((Card) first).getOrder(), ((Card) second).getOrder());
            case 18:
                return kotlin.comparisons.ComparisonsKt.compareValues(((Card) first).getOrder(), ((Card) second).getOrder());
            case 19:
                return kotlin.comparisons.ComparisonsKt.compareValues(((Card) first).getOrder(), ((Card) second).getOrder());
            case 20:
                return kotlin.comparisons.ComparisonsKt.compareValues(((Card) first).getOrder(), ((Card) second).getOrder());
            case 21:
                // Images with a lower stack order come first.
                return kotlin.comparisons.ComparisonsKt.compareValues(((ImageViewDraggable) first).getStackOrder(),
                        ((ImageViewDraggable) second).getStackOrder());
            // Any kind without its own case, such as 22 or a negative kind, lands here and is
            // compared as cartomancy types.
            default: {
                TarotDeckCartomancyType firstDefault = ((TarotDeckCartomancyType) first);
                TarotDeckCartomancyType secondDefault = (TarotDeckCartomancyType) second;
                return kotlin.comparisons.ComparisonsKt.compareValues(firstDefault.sortOrder, secondDefault.sortOrder);
            }
        }
    }
}
