package me.lanlavan.tarotnumerology.tarot

import android.app.Application
import android.os.Looper
import android.support.v4.media.session.SessionPreferences
import androidx.core.content.FileProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferences

/**
 * The application with the stores App.onCreate sets. What earlier tests left in static holders (the
 * tarot singletons, FileProvider's roots) points at their folders, so it is dropped.
 */
fun tarotApp(): Application {
    val app = RuntimeEnvironment.getApplication()
    AppPreferences.sharedPreferences = app.getSharedPreferences("UserPreferences", 0)
    SessionPreferences.sharedPreferences = app.getSharedPreferences("oneTimeEventsPreferences", 0)
    for (holder in listOf(DeckManager::class.java, DeckLibrary::class.java, SavedSpreadsManager::class.java,
            SpreadSchema::class.java, TarotCardStatsDB::class.java, SpreadCategories::class.java)) {
        val field = holder.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as? AutoCloseable)?.close()
        field.set(null, null)
    }
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    return app
}

/** Runs the main looper until the condition holds, as the managers answer from the IO threads through it. */
fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The value a manager hands to its callback. */
fun <T> awaitCallback(call: ((T) -> Unit) -> Unit): T {
    val result = java.util.concurrent.CopyOnWriteArrayList<T>()
    call { result.add(it) }
    idleUntil { result.isNotEmpty() }
    return result[0]
}
