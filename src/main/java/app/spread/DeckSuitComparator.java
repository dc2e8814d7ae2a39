/*
 * Comparator with three modes chosen by kind. Mode 0 orders content URIs by the file name
 * DeckSuitEditor resolves for them. Mode 1 orders them by the integer formed from each name's
 * leading digits. Any other mode orders material buttons by checked state, then pressed state,
 * then position in their toggle group. owner must be a DeckSuitEditor for modes 0 and 1 and a
 * MaterialButtonToggleGroup otherwise, or the cast throws ClassCastException.
 */
package app.spread;

import android.net.Uri;
import kotlin.comparisons.ComparisonsKt;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

import kotlin.text.StringsKt;
import me.lanlavan.tarotnumerology.ui.tarot.DeckSuitEditor;

public final class DeckSuitComparator implements Comparator {
    public final Object owner;
    /**
     * Selects the comparison and so fixes what type owner and the compared objects must be.
     */
    public final int kind;

    public DeckSuitComparator(Object owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override // java.util.Comparator
    public int compare(Object a, Object b) {
        switch (kind) {
            case 0: {
                        DeckSuitEditor editor = (DeckSuitEditor) owner;
                        String str = editor.getFileName((Uri) a);

                        if (str == null)
                            str = "";
                        String str2 = editor.getFileName((Uri) b);

                        // A null file name on either side compares as the empty string, so unnamed
                        // URIs sort before any named one.
                        return ComparisonsKt.compareValues(str, str2 != null ? str2 : "");
            }
            case 1: {
                        DeckSuitEditor editor = (DeckSuitEditor) owner;
                        String str3 = editor.getFileName((Uri) a);

                        Integer num;
                        Integer xintOrNull;

                        // Files are ordered by the number their name starts with; names without one go last
                        if (str3 != null) {
                            int length = str3.length();
                            int i = 0;
                            while (true) {
                                // Reaching the end without a non-digit sets i to -1, meaning the
                                // whole name is digits and is used as it stands.
                                if (i >= length) {
                                    i = -1;
                                    break;
                                }
                                if (!Character.isDigit(str3.charAt(i))) {
                                    break;
                                }
                                i++;
                            }
                            // Takes the digit prefix: "12_cups.png" gives "12", "cups.png" gives
                            // an empty prefix, and "07" is kept whole and parses as 7.
                            String substring = i != -1 ? str3.substring(0, i) : str3;
                            xintOrNull = StringsKt.toIntOrNull(substring);
                            // An empty prefix or digits too large for an int, such as
                            // "9999999999", yield Integer.MAX_VALUE, and two such names compare
                            // equal.
                            num = xintOrNull != null ? xintOrNull.intValue() : Integer.MAX_VALUE;
                        } else {
                            num = Integer.MAX_VALUE;
                        }
                        String str4 = editor.getFileName((Uri) b);
                        Integer num2;
                        if (str4 != null) {
                            int length2 = str4.length();
                            int i2 = 0;
                            while (true) {
                                if (i2 >= length2) {
                                    i2 = -1;
                                    break;
                                }
                                if (!Character.isDigit(str4.charAt(i2))) {
                                    break;
                                }
                                i2++;
                            }
                            String substring2 = i2 != -1 ? str4.substring(0, i2) : str4;
                            xintOrNull = StringsKt.toIntOrNull(substring2);
                            num2 = xintOrNull != null ? xintOrNull.intValue() : Integer.MAX_VALUE;
                        } else {
                            num2 = Integer.MAX_VALUE;
                        }
                        // compareValues compares the boxed ints numerically, so "2a" sorts before
                        // "10b".
                        return ComparisonsKt.compareValues(num, num2);
            }
            default: {
                        MaterialButton materialButton = (MaterialButton) a;
                        MaterialButton materialButton2 = (MaterialButton) b;
                        // Boolean order puts false before true, so unchecked buttons sort ahead of
                        // checked ones, and likewise for pressed.
                        int compareTo = Boolean.valueOf(materialButton.isChecked()).compareTo(Boolean.valueOf(materialButton2.isChecked()));
                        if (compareTo == 0 && (compareTo = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()))) == 0) {
                                ViewGroup group = (MaterialButtonToggleGroup) owner;
                                // When checked and pressed states match, child index in the group
                                // decides, keeping layout order among otherwise equal buttons.
                                return Integer.valueOf(group.indexOfChild(materialButton)).compareTo(Integer.valueOf(group.indexOfChild(materialButton2)));
                        }
                        else
                            return compareTo;
            }
        }
    }
}
