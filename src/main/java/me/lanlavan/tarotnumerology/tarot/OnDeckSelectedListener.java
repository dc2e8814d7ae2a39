/*
 * Callback that reports the chosen deck by its list position.
 */
package me.lanlavan.tarotnumerology.tarot;

public interface OnDeckSelectedListener {
    void onDeckSelected(final int position);
}
