/*
 * Opens the tarot, numerology and forecast preference graphs and the help graph, and drives their
 * items the way a user would. The tests then check what lands in AppPreferences.sharedPreferences,
 * WorkManager, the saved spreads store and the card stats database. setUp prepares the app and
 * starts a StandInServer, which tearDown stops. preferenceScreen and tapItem wrap two moves most
 * tests repeat: reaching the preference fragment at a graph's start, and picking a row of the
 * latest list dialog.
 */
package me.lanlavan.tarotnumerology.ui.settings

import android.Manifest
import android.app.Application
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.resources2.NavGraphIds
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.forecasting.Forecaster
import me.lanlavan.tarotnumerology.numerology.Numerology
import me.lanlavan.tarotnumerology.numerology.NumerologyDictionary
import me.lanlavan.tarotnumerology.tarot.CardStatsTimePeriod
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.tarot.Spread
import me.lanlavan.tarotnumerology.tarot.TarotCardStatsDB
import me.lanlavan.tarotnumerology.tarot.awaitCallback
import me.lanlavan.tarotnumerology.tarot.idleUntil
import me.lanlavan.tarotnumerology.tarot.tarotApp
import me.lanlavan.tarotnumerology.ui.latestDialog
import me.lanlavan.tarotnumerology.ui.servicesForScreens
import me.lanlavan.tarotnumerology.ui.tapAlertButton
import me.lanlavan.tarotnumerology.ui.tarot.idle
import me.lanlavan.tarotnumerology.ui.tarot.openGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferences
import server.StandInServer
import java.text.SimpleDateFormat
import java.util.Calendar

/** The settings and help screens: each stores what it sets, and the forecast switches act on their work. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsScreensTest {
    private lateinit var app: Application
    private lateinit var server: StandInServer
    /**
     * A getter, so every read goes to the current shared preferences and never to one captured
     * before setUp.
     */
    private val prefs get() = AppPreferences.sharedPreferences

    @Before
    fun setUp() {
        app = tarotApp()
        server = servicesForScreens(app)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The activity from openGraph is not needed; the host's primary navigation fragment is the
     * preference screen at the graph's start.
     */
    private fun preferenceScreen(graph: Int): PreferenceFragmentCompat {
        val (_, host) = openGraph(graph)
        return host.childFragmentManager.primaryNavigationFragment as PreferenceFragmentCompat
    }

    /**
     * Clicks row index of the latest list alert via performItemClick on its child view, as a touch
     * would, then idles so any follow-up dialog appears. getChildAt counts laid-out children, so
     * index must be a row already on screen.
     */
    private fun tapItem(index: Int) {
        (latestDialog() as AlertDialog).listView.let { it.performItemClick(it.getChildAt(index), index, it.getItemIdAtPosition(index)) }
        idle()
    }

    @Test
    fun tarotSettingsStoreTheSwitchesAndDeleteSavedSpreadsOfAType() {
        // Saves one spread and blocks until its callback, so the store holds a spread before the
        // deletion is tried.
        awaitCallback<Unit> { done -> SavedSpreadsManager.getInstance(app).saveSpread(Spread(timestampId = 5L, type = 2, size = 3)) { done(Unit) } }
        val screen = preferenceScreen(NavGraphIds.nav_graph_settings_tarot)
        screen.findPreference<SwitchPreferenceCompat>("ReversedCardsEnabled")!!.performClick()
        screen.findPreference<SwitchPreferenceCompat>("ShadowEffects")!!.performClick()
        // The getBoolean defaults are the opposite of the expected values, so a key that was never
        // written fails the check.
        assertTrue(prefs.getBoolean("ReversedCardsEnabled", false))
        assertFalse(prefs.getBoolean("ShadowEffects", true))

        screen.findPreference<Preference>("DeleteAllSavedSpreads")!!.performClick()
        idle()
        val types = (latestDialog() as AlertDialog).listView.adapter
        // Finds the Tarot row by display name instead of a fixed index, wherever the list places
        // it.
        tapItem((0 until types.count).first { types.getItem(it) == TarotDeckCartomancyType.Tarot.displayName })
        tapAlertButton()
        // Deletion runs asynchronously, so the read is repeated until the Tarot list comes back
        // empty.
        idleUntil { awaitCallback<List<Spread>> { done -> SavedSpreadsManager.getInstance(app).readSavedSpreads(TarotDeckCartomancyType.Tarot, done) }.isEmpty() }
    }

    @Test
    fun numerologySettingsStoreTheSwitchAndTheEssenceStart() {
        // Numerology results for a fixed name, compared before and after the screen opens.
        fun numbers() = listOf(Numerology.innerDreams("WYNN KAY"), Numerology.soulsUrge("WYNN KAY"))
        val before = numbers()
        val screen = preferenceScreen(NavGraphIds.nav_graph_settings_numerology)
        // Opening the screen changes nothing: its switches default as the numbers read them.
        assertEquals(before, numbers())
        screen.findPreference<SwitchPreferenceCompat>("NumerologyMasterLetter")!!.performClick()
        assertFalse(prefs.getBoolean("NumerologyMasterLetter", true))

        val essenceStart = screen.findPreference<ListPreference>("NumerologyEssenceStart")!!
        assertEquals("Count the current year", essenceStart.summary.toString())
        // callChangeListener runs the preference's listener first, and only a true result commits
        // the value, as picking from the list would.
        if (essenceStart.callChangeListener("1")) essenceStart.value = "1"
        assertEquals("1", prefs.getString("NumerologyEssenceStart", "0"))
        // The summary follows the stored value, changing from the text for "0" to the text for
        // "1".
        assertEquals("Count full years only", essenceStart.summary.toString())
    }

    @Test
    fun forecastSettingsScheduleAndCancelNotificationsAndStoreFormatsTimeAndStatsReset() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        NumerologyDictionary.initialize(app)
        // A forecast set for tomorrow at hour 8, keyed by its date as yyyy-MM-dd.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 8) }
        val key = SimpleDateFormat("yyyy-MM-dd").format(tomorrow.time)
        Forecaster.createDailyForecasts(app, Spread(deck = 1, type = 371, size = 1, timescale = key, numerology = "3 Day", cards = "7"))
        // The unique work name ends in the date key with its dashes dropped, an eight-digit
        // yyyyMMdd suffix; the state is null when no such work exists.
        fun work() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DailyForecastWork_" + key.replace("-", "")).get().singleOrNull()?.state
        // Creating the forecast alone schedules nothing while notifications are off.
        assertEquals(null, work())

        val screen = preferenceScreen(NavGraphIds.nav_graph_settings_forecast)
        val notifications = screen.findPreference<SwitchPreferenceCompat>("DailyForecastNotifications")!!
        notifications.performClick()
        assertTrue(prefs.getBoolean("DailyForecastNotifications", false))
        // Turning the switch on enqueues the work and turning it off cancels it; both happen after
        // the click returns, hence the waits.
        idleUntil { work() == WorkInfo.State.ENQUEUED }
        notifications.performClick()
        assertFalse(prefs.getBoolean("DailyForecastNotifications", true))
        idleUntil { work() == WorkInfo.State.CANCELLED }

        screen.findPreference<Preference>("DailyForecastGuideFormat")!!.performClick()
        tapItem(1)
        // The second row was picked, and the stored int is its index, 1.
        assertEquals(1, prefs.getInt("DailyForecastGuideFormat", 0))

        val reminder = screen.findPreference<Preference>("daily_forecast_reminder_time")!!
        // Before any change the summary opens with the bracketed time 08:00.
        assertTrue(reminder.summary.toString().startsWith("[08:00]"))
        reminder.performClick()
        (latestDialog() as TimePickerDialog).apply { updateTime(21, 5) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("21:05", prefs.getString("daily_forecast_reminder_time", null))
        assertTrue(reminder.summary.toString().startsWith("[21:05]"))

        val stats = TarotCardStatsDB.getInstance(app)
        // Records an appearance so the reset has data to clear; the confirmed reset must leave the
        // all-time query empty.
        stats.updateCardAppearance(22)
        screen.findPreference<Preference>("ResetTarotCardStats")!!.performClick()
        tapAlertButton()
        assertTrue(stats.getCardsSortedByAppearances(CardStatsTimePeriod.ALLTIME, 0).isEmpty())
    }

    @Test
    fun retroReadingsSwitchStaysOffWithoutASubscription() {
        val screen = preferenceScreen(NavGraphIds.nav_graph_settings_forecast)
        val retro = screen.findPreference<SwitchPreferenceCompat>("CardStatsRetroBralaRia")!!
        // Without a subscription the click is refused: an alert titled Subscription Required
        // appears, and both the switch and the stored value stay off.
        retro.performClick()
        assertEquals("Subscription Required", latestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertFalse(retro.isChecked)
        assertFalse(prefs.getBoolean("CardStatsRetroBralaRia", true))
    }

    @Test
    fun helpAndSupportOpensTheFaqWhoseAnswersUnfold() {
        val (activity, host) = openGraph(NavGraphIds.nav_graph_settings_help_support)
        activity.findViewById<View>(R.id.help_support_item_faq).performClick()
        idle()
        assertEquals(R.id.FAQViewer, host.navController.currentDestination?.id)
        val sections = activity.findViewById<LinearLayout>(R.id.faqContainer)
        // The FAQ screen builds two section views, and the first question of the first section is
        // checked.
        assertEquals(2, sections.childCount)
        val first = (sections.getChildAt(0).findViewById<LinearLayout>(R.id.faqItemSectionContainer)).getChildAt(0)
        assertEquals("Where are my saved readings?", first.findViewById<TextView>(R.id.faqItemQuestionText).text.toString())
        val answer = first.findViewById<TextView>(R.id.faqItemAnswerText)
        // Each answer starts hidden; the open icon shows it and the close icon hides it again.
        assertEquals(View.GONE, answer.visibility)
        first.findViewById<ImageView>(R.id.faqItemQuestionOpen).performClick()
        assertEquals(View.VISIBLE, answer.visibility)
        first.findViewById<ImageView>(R.id.faqItemQuestionClose).performClick()
        assertEquals(View.GONE, answer.visibility)
    }
}
