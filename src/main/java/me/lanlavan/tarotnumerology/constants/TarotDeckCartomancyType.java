package me.lanlavan.tarotnumerology.constants;

import app.constants.TarotDeckCartomancyTypeCompanion;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The cartomancy systems a deck or spread belongs to. The ordinal order is relied on by switches
 * over it; id (also read as value) is the number stored in the JSON files.
 */
public enum TarotDeckCartomancyType {
    UserDefined(0, "", 6),
    Tarot(1, "Tarot", 1),
    Lenormand(2, "Lenormand", 2),
    Oracle(3, "Oracle", 3),
    Kipper(4, "Kipper", 4),
    Runes(5, "Runes", 5);

    public static final TarotDeckCartomancyTypeCompanion Companion = new TarotDeckCartomancyTypeCompanion();
    /** The named types by their English name. */
    public static final Map<String, TarotDeckCartomancyType> byName = new LinkedHashMap<>();

    static {
        for (TarotDeckCartomancyType type : values()) {
            if (!type.english.isEmpty()) byName.put(type.english, type);
        }
    }

    public final int id;
    public final int value;
    public final String english;
    public final String displayName;
    public final int sortOrder;

    TarotDeckCartomancyType(int id, String english, int sortOrder) {
        this.id = id;
        this.value = id;
        this.english = english;
        this.displayName = english;
        this.sortOrder = sortOrder;
    }

    /** The type with this id; an unknown id gives null. */
    public static TarotDeckCartomancyType fromId(int id) {
        for (TarotDeckCartomancyType type : values()) {
            if (type.id == id) return type;
        }
        return null;
    }

    /** The type with this constant name; an unknown name gives null. */
    public static TarotDeckCartomancyType fromName(String name) {
        for (TarotDeckCartomancyType type : values()) {
            if (type.name().equals(name)) return type;
        }
        return null;
    }
}
