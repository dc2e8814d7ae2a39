/*
 * Builds, when the class loads, a table that turns a TarotDeckCartomancyType ordinal into a small
 * case number a switch can branch on. Each slot is filled in its own try block that swallows
 * NoSuchFieldError, so a failing step leaves only that slot at 0.
 */
package app.resources2;

import app.constants.TarotDeckCartomancyTypeCompanion;
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;

// Maps TarotDeckCartomancyType ordinals to switch case numbers
public abstract class CartomancyTypeSwitchMap {
    /**
     * Indexed by ordinal: ordinal 1 gives 1, and so on up to ordinal 5 giving 5, while ordinal 0
     * gives 6; any slot left unset holds 0.
     */
    public static final int[] $SwitchMap$me$lanlavan$tarotnumerology$constants$TarotDeckCartomancyType;

    static {
        int[] map = new int[TarotDeckCartomancyType.values().length];
        try {
            TarotDeckCartomancyTypeCompanion companion = TarotDeckCartomancyType.Companion;
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TarotDeckCartomancyTypeCompanion companion = TarotDeckCartomancyType.Companion;
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TarotDeckCartomancyTypeCompanion companion = TarotDeckCartomancyType.Companion;
            map[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            TarotDeckCartomancyTypeCompanion companion = TarotDeckCartomancyType.Companion;
            map[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            TarotDeckCartomancyTypeCompanion companion = TarotDeckCartomancyType.Companion;
            map[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            TarotDeckCartomancyTypeCompanion companion = TarotDeckCartomancyType.Companion;
            map[0] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$me$lanlavan$tarotnumerology$constants$TarotDeckCartomancyType = map;
    }
}
