/*
 * Holds one shared int constant, which evaluates to 9.
 */
package app.core;

public abstract class AdConstants {
    public static final int DEFAULT_COUNT = Integer.parseInt("9");
}
