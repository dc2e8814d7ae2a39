/*
 * A no-argument action that opens the reading options dialog on demand.
 */
package me.lanlavan.tarotnumerology.ui.ai

class ShowReadingOptionsAction(private val reading: BralaRia) : () -> Unit {
    override fun invoke() {
        this.reading.showReadingOptions()
    }
}
