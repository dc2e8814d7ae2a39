/*
 * Checks the daily forecast pop-up from start to finish. A one-card spread dated today is turned
 * into daily forecasts, and the pop-up is shown in a themed activity. Its four text fields and its
 * guides container are then compared with values read straight from the deck, the card guides and
 * the Numerology helpers. All setup runs before show(), so the view the assertions read is built
 * after the forecast exists.
 */
package me.lanlavan.tarotnumerology.ui.forecasting

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.resources2.StringResources
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.forecasting.ForecastDayPopUpFormat
import me.lanlavan.tarotnumerology.forecasting.Forecaster
import me.lanlavan.tarotnumerology.numerology.Numerology
import me.lanlavan.tarotnumerology.numerology.NumerologyDictionary
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.Spread
import me.lanlavan.tarotnumerology.tarot.tarotApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferences
import resources2.IdResources
import java.text.SimpleDateFormat
import java.util.Calendar

/** The daily pop-up with today's forecast, made from today's saved one-card forecast spread. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DailyForecastPopUpTest {

    @Test
    fun showsTodaysCardWithItsPoemAndPersonalDay() {
        val app = tarotApp()
        // Initialised before the forecast is created and before Numerology.daySummary is called
        // below.
        NumerologyDictionary.initialize(app)
        // The format is stored as the enum's ordinal. CardAndGuides is why the guides container is
        // expected to be visible at the end. commit() writes synchronously, so the value is in
        // place before the pop-up opens.
        AppPreferences.sharedPreferences.edit().putInt("DailyForecastPopUpFormat", ForecastDayPopUpFormat.CardAndGuides.ordinal).commit()
        // yyyy-MM-dd in the default time zone, so the spread is dated by the local calendar day.
        val today = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().time)
        // The spread holds card 5 and numerology "7 Day". The assertions expect these back as the
        // card title and as a personal day of 7.
        Forecaster.createDailyForecasts(app, Spread(deck = 1, type = 375, size = 1, timescale = today, numerology = "7 Day", cards = "5"))

        // The theme is set on the activity before it is created, so the pop-up's views inflate
        // with the app theme. setup() then drives the activity through create, start and resume.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_TarotNumerology)
        val activity = controller.setup().get()
        val popUp = DailyForecastPopUp()
        // show() commits its fragment transaction asynchronously, so the main looper is idled
        // before requireView() is called.
        popUp.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val view = popUp.requireView()
        fun shown(id: Int) = view.findViewById<TextView>(id).text.toString()

        val deck = DeckManager.getInstance(app, 1)
        assertEquals(deck.getCard(5)!!.name, shown(IdResources.tarotForecastTitle))
        // The default guide format is the poem.
        assertEquals(deck.getCardGuides(5)!!.languageCode["EN"]!!.plainText!!.poem, shown(IdResources.tarotForecastText))
        // The title is the number taken from "7 Day", a space, then the localised personal-day
        // label.
        assertEquals("7 " + app.getString(StringResources.personal_day), shown(IdResources.numerologyForecastTitle))
        assertEquals(Numerology.daySummary(7), shown(IdResources.numerologyForecastText))
        assertEquals(View.VISIBLE, view.findViewById<View>(IdResources.todaysForecastGuidesContainer).visibility)
    }
}
