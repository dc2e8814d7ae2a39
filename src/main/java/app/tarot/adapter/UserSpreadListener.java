/*
 * Declares an interface with no methods, used as the type of UserSpreadEditItem's listener field.
 */
package app.tarot.adapter;

public interface UserSpreadListener {}
