/*
 * Wraps a TimingSpread as a no-argument function that calls its reset().
 */
package me.lanlavan.tarotnumerology.ui.forecasting

class CardSelectionReset2(private val spread: TimingSpread) : () -> Unit {
    override fun invoke() = spread.reset()
}
