/*
 * Tests DeckLibrary under Robolectric in two ways. The first installs a deck package from a zip
 * and refuses a zip whose entry path climbs out of the decks folder. The second lists a user deck
 * for a pro user and then removes it. Each test starts from tarotApp(), which drops the cached
 * library, so DeckLibrary.getInstance reads the decks folder as the test has left it. The expected
 * ids build on the built-in deck, id 1, whose metadata comes from the app's assets.
 */
package me.lanlavan.tarotnumerology.tarot

import android.app.Application
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import preferences.AppPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeckLibraryTest {

    /**
     * Writes each name/bytes pair as one zip entry and returns the same file, so one call both
     * builds the package and names it. Entry names are written exactly as given, which lets a test
     * put "../" in one.
     */
    private fun zip(file: File, vararg entries: Pair<String, ByteArray>) = file.also {
        ZipOutputStream(it.outputStream()).use { out ->
            for ((name, bytes) in entries) {
                out.putNextEntry(ZipEntry(name))
                out.write(bytes)
            }
        }
    }

    /** The storage folder is reached through a link, as on devices whose storage path is one. */
    @Test
    fun deckPackageInstallsAndAnEscapingEntryIsRefused() {
        val real = Files.createTempDirectory("storage")
        // The link sits beside the real temp folder and resolves to it, so every storage path the
        // library builds passes through a symbolic link. The good package must still install that
        // way, while the bad one is refused.
        val link = Files.createSymbolicLink(real.resolveSibling(real.fileName.toString() + "-link"), real)
        ShadowEnvironment.setExternalStoragePublicDirectory(link)
        val app = tarotApp()
        val library = DeckLibrary.getInstance(app)
        // Before any install, only the built-in deck 1 is listed for Tarot.
        assertEquals(listOf(1), library.cartomancyList[TarotDeckCartomancyType.Tarot])

        // The package meta is the default deck's meta with "\"id\": 1," replaced by 42. If the
        // asset text lacks that exact form, replaceFirst changes nothing and the id stays 1.
        val meta = app.assets.open("defaultdeck/deckmeta.json").readBytes().toString(Charsets.UTF_8)
            .replaceFirst("\"id\": 1,", "\"id\": 42,").toByteArray()
        val good = zip(File(app.filesDir, "package.zip"), "deckmeta.json" to meta)
        val bad = zip(File(app.filesDir, "bad.zip"), "../escaped.json" to meta)
        runBlocking {
            // UNDISPATCHED starts collecting before installDeckFromPackage runs, so an event sent
            // during the call is not missed. first() takes one event and then stops collecting.
            val installed = async(start = CoroutineStart.UNDISPATCHED) { library.installationEvents.first() }
            library.installDeckFromPackage(42, good)
            // The event's message is the assertion text, so a failure shows the library's own
            // reason.
            assertTrue(installed.await().message, installed.await().success)
            val refused = async(start = CoroutineStart.UNDISPATCHED) { library.installationEvents.first() }
            // The entry "../escaped.json" would land one level above the deck folder, and the
            // event must report failure.
            library.installDeckFromPackage(43, bad)
            assertFalse(refused.await().success)
        }
        // Deck 42 follows 1 in the listing, and the refused deck 43 is absent.
        assertEquals(listOf(1, 42), library.cartomancyList[TarotDeckCartomancyType.Tarot])
        // A successful install makes the new deck the deck in use; the default 1 would show if the
        // key were never written.
        assertEquals(42, AppPreferences.sharedPreferences.getInt("DeckInUse", 1))
        assertTrue(42 in AppPreferences.getPurchasedDeckIds(app))
        // The refused entry left no file in the top-level decks directory.
        assertFalse(File(DeckLibrary.topLevelDecksDirectory(app), "escaped.json").exists())
        // The package zip is gone after its successful install.
        assertFalse(good.exists())
    }

    @Test
    fun userDeckIsListedForProAndRemovedFromEveryList() {
        val app = tarotApp()
        AppPreferences.setProUser(app, true)
        // The folder and its meta are written before getInstance, so the library finds deck
        // 123456789 when it is created.
        val deckFolder = DeckLibrary.deckDirectoryForDeckID(app, 123456789).apply { mkdirs() }
        File(deckFolder, "deckmeta.json").writeText(app.assets.open("defaultdeck/deckmeta.json").readBytes()
            .toString(Charsets.UTF_8).replaceFirst("\"id\": 1,", "\"id\": 123456789,"))
        val library = DeckLibrary.getInstance(app)
        assertEquals(listOf(1, 123456789), library.cartomancyList[TarotDeckCartomancyType.Tarot])
        assertTrue(123456789 in library.userDecksList)

        // Removal must drop the id from cartomancyList, userDecksList and installedList, and
        // delete the deck's folder.
        library.removeUserDeck(123456789)
        assertEquals(listOf(1), library.cartomancyList[TarotDeckCartomancyType.Tarot])
        assertFalse(123456789 in library.userDecksList || 123456789 in library.installedList)
        assertFalse(deckFolder.exists())
    }
}
