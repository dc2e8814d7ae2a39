/*
 * Builds a Lenormand user layout with one added card frame, saves it and reloads it by id
 * expecting an equal layout. It then exports the layout to a file in the tmp folder under the
 * external files dir and removes it, after which loadLayout returns null. Importing the exported
 * text brings an equal layout back under the same id.
 */
package me.lanlavan.tarotnumerology.tarot

import android.app.Application
import java.io.File
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserSpreadsManagerTest {

    @Test
    fun layoutIsSavedExportedAndImported() {
        val app = tarotApp()
        val manager = UserSpreadsManager()
        val layout = manager.createNewLayout()!!.apply {
            name = "Crossroads"
            cartomancy = TarotDeckCartomancyType.Lenormand
            cards!!.frames.add(CardFrame(100, 160, 0, 10, 20, 0))
        }
        // Saved before loading, since loadLayout reads by the layout's id.
        manager.saveLayout(app, layout)
        assertEquals(layout, manager.loadLayout(app, layout.id!!))

        manager.createShareableSpreadLayoutFile(app, layout, "Crossroads.csl")
        val exported = File(app.getExternalFilesDir(null), "tmp/Crossroads.csl").readText()
        manager.removeUserSpread(app, layout.id!!)
        assertNull(manager.loadLayout(app, layout.id!!))
        // Import answers through a callback, true on success, so awaitCallback waits on the main
        // looper.
        assertTrue(awaitCallback<Boolean> { manager.importSpreadLayoutFile(app, exported, it) })
        assertEquals(layout, manager.loadLayout(app, layout.id!!))
    }
}
