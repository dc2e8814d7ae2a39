/*
 * Launches the given intent through the editor fragment's cover-editor result launcher.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.content.Intent

internal class DeckEditorLaunchCoverEditor1(private val editor: DeckEditor) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        editor.coverEditorLauncher.launch(intent)
    }
}
