/*
 * Opens the moon calendar pop-up in a themed activity. Its five phase labels are checked against
 * the current lunation, which MoonPhase computes from the current instant. Each time is formatted
 * in the system zone with the same pattern the labels use. The test then steps forward and back
 * between lunations, and the close button removes the fragment once the looper has run.
 */
package me.lanlavan.tarotnumerology.ui.forecasting

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import me.lanlavan.tarotnumerology.R
import moon.MoonPhase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources2.IdResources
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The moon calendar sheet: this lunation's phase times, the next and previous ones, close. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoonCalendarPopUpTest {

    @Test
    fun showsThePhasesOfTheLunationAndStepsBetweenLunations() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_TarotNumerology)
        val activity = controller.setup().get()
        val popUp = MoonCalendarPopUp()
        popUp.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val view = popUp.requireView()
        // Labels are compared as exact strings, so this pattern has to produce the same text the
        // pop-up shows.
        val format = DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy 'at' h:mm a")
        fun shown(id: Int) = view.findViewById<TextView>(id).text.toString()
        // Converts epoch seconds to local date-time in the system zone, then formats it.
        fun time(epochSecond: Long) = LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSecond), ZoneId.systemDefault()).format(format)

        val now = MoonPhase(Instant.now().epochSecond)
        // Expected and shown lists are in the same order: start, first quarter, full, third
        // quarter, end.
        assertEquals(listOf(now.startTime, now.firstQuarterTime, now.fullMoonTime, now.thirdQuarterTime, now.endTime).map { time(it) },
            listOf(IdResources.start_moon_label, IdResources.first_quarter_moon_label, IdResources.full_moon_label,
                IdResources.third_quarter_moon_label, IdResources.end_moon_label).map { shown(it) })

        // One step forward: the next lunation starts where this one ends, so its start label
        // equals now.endTime.
        view.findViewById<TextView>(IdResources.next_moonphase_button).performClick()
        assertEquals(time(now.endTime), shown(IdResources.start_moon_label))
        // Two steps back from the next lunation land on the previous one, which ends where the
        // current one starts.
        view.findViewById<TextView>(IdResources.prev_moonphase_button).performClick()
        view.findViewById<TextView>(IdResources.prev_moonphase_button).performClick()
        assertEquals(time(now.startTime), shown(IdResources.end_moon_label))

        // Dismissal goes through the main looper, so it is idled before isAdded is read.
        view.findViewById<TextView>(IdResources.close_moon_calendar_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popUp.isAdded)
    }
}
