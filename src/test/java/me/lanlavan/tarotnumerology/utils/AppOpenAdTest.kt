package me.lanlavan.tarotnumerology.utils

import ads.AdManagerProvider
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.AdLoadCallback
import me.lanlavan.tarotnumerology.App
import me.lanlavan.tarotnumerology.startApp
import me.lanlavan.tarotnumerology.tarot.tarotApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app-open advert, as App shows it when the whole app comes back to the foreground. */
@RunWith(RobolectricTestRunner::class)
class AppOpenAdTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun comingBackAfterMoreThanFiveMinutesShowsTheAppOpenAdvert() {
        tarotApp()
        AdManager.instance = null
        PurchaseManager.instance = null
        // Robolectric keeps the process lifecycle between tests, counting their activities: start it
        // as a new process would.
        mapOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(ProcessLifecycleOwner.get(), value)
        }
        val main = startApp()
        val app = main.get().application as App
        val ads = AdManagerProvider.getInstance(app)
        // A cold start leaves adverts alone (App hands the manager no activity).
        assertNull(ads.activity)
        ads.requestUserConsent(main.get()) // as closing the Pro sheet does
        idle()
        val holder = ads.appOpenAd!!
        // App times the background on the wall clock, so the test dates the move back.
        fun away(time: Duration) {
            main.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the process stops 0.7 s later
            app.lastStoppedTime -= time.toMillis()
            main.restart().resume()
        }

        away(Duration.ofMinutes(4))
        assertNull(ads.activity)
        // The first long absence loads an advert (none was loaded at start-up), the next shows it.
        away(Duration.ofMinutes(6))
        idle()
        val advert = holder.appOpenAd!!
        away(Duration.ofMinutes(6))
        assertTrue(holder.isShowingAd)
        idle()
        // Shown and closed: the holder drops it and loads the next one.
        assertTrue(advert.fullScreenContentCallback is AdLoadCallback)
        assertFalse(holder.isShowingAd)
        assertNotSame(advert, holder.appOpenAd!!)
    }
}
