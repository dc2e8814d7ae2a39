package app.constants;

/** The type of TarotDeckCartomancyType.Companion; its lookups are the enum's static methods. */
public final class TarotDeckCartomancyTypeCompanion {
}
