package listeners

import android.widget.SeekBar
import me.lanlavan.tarotnumerology.ui.tarot.DeckCreateNew

/**
 * The suit-count slider of a new user-defined deck (kind 1): progress 0 means one suit, so the
 * first progress + 1 suit rows are shown.
 */
class SeekBarChangeHandler(val target: Any, val kind: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        (target as DeckCreateNew).updateSuitVisibility(progress + 1)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
