package app.resources2;

/**
 * Holds the ids of the xml resources that the code names, like the other id holders: the values
 * are the numbers the linked resources carry (the build pins them).
 */
public abstract class XmlIds {
    public static int numerology_preferences = 2132148224;
}
