/*
 * Drives the forecasting home screen through ScreenHost. It stores a birth date, sometimes a name,
 * and for the first test a spread saved for today. Each shown text is compared with a value
 * computed independently from AstroData, Numerology, PeriodsOfYear and the deck's card guides.
 * Other tests check that the date button follows the default time zone and that the period of the
 * year prompts for a name first. Text produced by asynchronous reads is waited for with idleUntil,
 * and dialogs are reached through ShadowDialog.
 */
package me.lanlavan.tarotnumerology.ui.forecasting

import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import me.lanlavan.tarotnumerology.numerology.PeriodsOfYear
import org.robolectric.shadows.ShadowDialog
import app.resources2.NavGraphIds
import app.resources2.StringResources
import astro.AstroData
import me.lanlavan.tarotnumerology.numerology.Numerology
import me.lanlavan.tarotnumerology.numerology.NumerologyDictionary
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.tarot.Spread
import me.lanlavan.tarotnumerology.tarot.awaitCallback
import me.lanlavan.tarotnumerology.tarot.idleUntil
import me.lanlavan.tarotnumerology.tarot.tarotApp
import me.lanlavan.tarotnumerology.ui.numerology.ScreenHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.AppPreferences
import resources2.IdResources
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/** The forecasting home for a made-up person born 29 November 1985 with today's one-card forecast saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForecastingHomeTest {

    @Test
    fun showsTodaysSkyNumbersAndTheCardOfTheSavedForecast() {
        val app = tarotApp()
        NumerologyDictionary.initialize(app)
        // Midnight UTC of 29 November 1985. clear() zeroes every field first, so the stored millis
        // carry no time of day.
        val birth = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(1985, Calendar.NOVEMBER, 29) }
        // commit() writes synchronously, so the screen built later sees both the name and the
        // birth date.
        AppPreferences.sharedPreferences.edit().putLong("UsersBirthDate", birth.timeInMillis)
            .putString("UsersFullName", "Victor Kay").commit()
        val today = Calendar.getInstance()
        // Card 5 dated today in yyyy-MM-dd. The home screen's day card is expected to show this
        // card's guide.
        val forecast = Spread(deck = 1, type = 375, size = 1, cards = "5", timescale = SimpleDateFormat("yyyy-MM-dd").format(today.time))
        // saveSpread reports completion through a callback. awaitCallback blocks until it fires,
        // so the spread is stored before the screen is built.
        awaitCallback<Unit> { done -> SavedSpreadsManager.getInstance(app).saveSpread(forecast) { done(Unit) } }

        val screen = ScreenHost(NavGraphIds.nav_graph_forecasting, IdResources.forecastingHome, null)
        // AstroData is built from the same instant as today, so the expected sun sign, moon phase,
        // moon age and moon sign are computed for that moment.
        val sky = AstroData(Date(today.timeInMillis))
        assertEquals("Sun in\n" + sky.sunSign, screen.text(IdResources.forecastViewSunAstroText))
        assertEquals(sky.moonPhase + "\n" + sky.moonAge + " days old", screen.text(IdResources.forecastViewMoonText))
        assertEquals("Moon in\n" + sky.moonSign, screen.text(IdResources.forecastMoonAstroText))
        assertEquals("${Numerology.personalDay(birth, today)} " + app.getString(StringResources.personal_day), screen.text(IdResources.forecastPersonalDay))
        assertEquals("${Numerology.personalYear(birth, today)} " + app.getString(StringResources.personal_year), screen.text(IdResources.forecastPersonalYear))

        // The saved spreads are read on the IO threads.
        idleUntil { screen.text(IdResources.forecastDayCardTitle) == app.getString(StringResources.today_s_card) }
        val guide = DeckManager.getInstance(app, 1).getCardGuides(5)!!.languageCode["EN"]!!.plainText!!
        // An empty poem becomes null through takeIf, and the elvis operator then falls back to the
        // forecast text. A non-empty poem is expected as shown.
        assertEquals(guide.poem?.takeIf { it.isNotEmpty() } ?: guide.forecast, screen.text(IdResources.forecastDayCardText))
        // No month forecast is saved.
        idleUntil { screen.text(IdResources.forecastMonthCardText) == app.getString(StringResources.pull_cards_for_a_year_ahead_spread) }

        // The personal day opens its description.
        screen.tap(IdResources.forecastPersonalDayCell)
        // The description is the interpretation for this personal day, a blank line, then the
        // general explanation of the "day" scope.
        val day = Numerology.personalDay(birth, today)
        assertEquals(IdResources.numerologyDescriptionForecast, screen.nav.currentDestination!!.id)
        assertEquals(Numerology.interpretation("day", day) + "\n\n" + Numerology.explanation("day"), screen.text(IdResources.descriptionTextView))
    }

    @Test
    fun forecastDateIsTheLocalDay() {
        tarotApp()
        // A zone whose date differs from UTC's right now.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        val zone = TimeZone.getDefault()
        // The default zone is process-wide, so the old one is saved above and restored in finally
        // even when the assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone(if (utcHour < 12) "Etc/GMT+12" else "Etc/GMT-14"))
        try {
            val screen = ScreenHost(NavGraphIds.nav_graph_forecasting, IdResources.forecastingHome, null)
            // getDateInstance formats in the default zone, so the expected string is the local
            // date of the shifted zone.
            assertEquals(DateFormat.getDateInstance().format(Date()), screen.text(IdResources.forecastDateBtn))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun periodOfTheYearAsksForTheNameFirst() {
        val app = tarotApp()
        NumerologyDictionary.initialize(app)
        val birth = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(1985, Calendar.NOVEMBER, 29) }
        AppPreferences.sharedPreferences.edit().putLong("UsersBirthDate", birth.timeInMillis).commit()
        val screen = ScreenHost(NavGraphIds.nav_graph_forecasting, IdResources.forecastingHome, null)
        // With a birth date stored but no name, the period text starts out empty.
        assertEquals("", screen.text(IdResources.forecastPeriodOfYear))

        screen.tap(IdResources.periodOfYearCell)
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        (prompt.window!!.decorView.findViewsWithClass(EditText::class.java).single() as EditText).setText("Victor Kay")
        // The positive button confirms the entered name. idle() then lets the screen store it and
        // refresh the period text.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screen.idle()
        assertEquals("Victor Kay", AppPreferences.sharedPreferences.getString("UsersFullName", null))
        // The expected period is worked out from the current time, the entered name and the stored
        // birth date.
        val period = PeriodsOfYear(Calendar.getInstance(), "Victor Kay", birth)
        assertEquals("${period.number} Period ending ${period.sEnds}", screen.text(IdResources.forecastPeriodOfYear))
    }

    /**
     * Depth-first search of a view tree. A matching view is returned without searching its own
     * children. A non-matching ViewGroup is searched child by child in order, and any other view
     * yields nothing.
     */
    private fun View.findViewsWithClass(type: Class<out View>): List<View> = when {
        type.isInstance(this) -> listOf(this)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).findViewsWithClass(type) }
        else -> emptyList()
    }
}
