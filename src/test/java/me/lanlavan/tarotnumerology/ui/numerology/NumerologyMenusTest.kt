/*
 * Checks the name analysis and life cycles menus for the user's own profile. Before each test,
 * setUp stores the name and birth date in the UserPreferences file and loads the numerology
 * dictionary. open() builds a ScreenHost on the numerology graph at the given menu with an empty
 * profileKey. assertDescription checks that a tapped row landed on the description destination
 * with the expected text and action bar title.
 */
package me.lanlavan.tarotnumerology.ui.numerology

import android.app.Application
import android.content.Context
import androidx.core.os.bundleOf
import app.resources2.NavGraphIds
import me.lanlavan.tarotnumerology.numerology.Numerology
import me.lanlavan.tarotnumerology.numerology.NumerologyDictionary
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.AppPreferences
import resources2.IdResources
import java.util.Calendar
import java.util.TimeZone

/**
 * The numerology menus of the user's own profile (profileKey ""), for a made-up person born 29
 * November 1985, and the descriptions their rows open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NumerologyMenusTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // AppPreferences is pointed at UserPreferences before the values are written, so the menus
        // read this file.
        AppPreferences.sharedPreferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
        // Midnight UTC; clear() zeroes every field first, so no time of day is stored.
        val birth = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(1985, Calendar.NOVEMBER, 29) }
        AppPreferences.sharedPreferences.edit().putString("UsersFullName", "Victor Kay")
            .putLong("UsersBirthDate", birth.timeInMillis).commit()
        NumerologyDictionary.initialize(context)
    }

    /**
     * Each call builds a new host showing the given menu.
     */
    private fun open(menu: Int) = ScreenHost(NavGraphIds.nav_graph_numerology, menu, bundleOf("profileKey" to ""))

    private fun assertDescription(screen: ScreenHost, scope: String, number: Int, header: String) {
        assertEquals(IdResources.numerologyDescription, screen.nav.currentDestination!!.id)
        // The text is the scope's interpretation for the number, a blank line, then the scope's
        // general explanation.
        assertEquals(Numerology.interpretation(scope, number) + "\n\n" + Numerology.explanation(scope), screen.text(IdResources.descriptionTextView))
        assertEquals(header, screen.activity.supportActionBar!!.title)
    }

    @Test
    fun nameAnalysisShowsTheNameNumbersAndOpensTheirDescriptions() {
        val screen = open(IdResources.nameAnalysisMenu)
        // The expected values for "Victor Kay", in order: expression, inner dreams, soul's urge
        // and subconscious self.
        assertEquals(listOf("7", "11", "5", "7"), listOf(IdResources.ExpressionNumber, IdResources.InnerDreamsNumber,
            IdResources.SoulsUrgeNumber, IdResources.SubconsciousSelfNumber).map { screen.text(it) })
        // Karmic lessons 5 and 8, one row each.
        assertEquals(2, screen.activity.findViewById<android.widget.LinearLayout>(IdResources.KarmicLessonsSection).childCount)

        screen.tap(IdResources.SoulsUrgeCell)
        // "soulsurge" is the scope key. The header is the number, a space, then the soul's urge
        // label.
        assertDescription(screen, "soulsurge", 5, "5 " + context.getString(app.resources2.StringResources.souls_urge))
    }

    @Test
    fun lifeCyclesShowTheBirthDateNumbersAndOpenTheirDescriptions() {
        val screen = open(IdResources.lifeCyclesMenu)
        // Expected life path for the 29 November 1985 birth date.
        assertEquals("9", screen.text(IdResources.LifePathNumber))
        // First, middle and final cycles, in that order.
        assertEquals(listOf("11", "11", "5"), listOf(IdResources.FirstCycleNumber, IdResources.MidCycleNumber, IdResources.FinalCycleNumber).map { screen.text(it) })
        assertEquals("2013 -> 2021", screen.text(IdResources.SecondPinnacleDates))

        // The life path row goes through the menu's nav controller.
        screen.tap(IdResources.LifePathDestinyCell)
        assertDescription(screen, "lifepath", 9, context.getString(app.resources2.StringResources.life_path_of) + " 9")
        // Back on the menu before the next row is tapped; idle() lets the navigation finish.
        screen.nav.popBackStack()
        screen.idle()
        screen.tap(IdResources.ThirdPinnacleCell)
        // The third pinnacle cell opens the "midpinnacles" scope with the number 11.
        assertDescription(screen, "midpinnacles", 11, context.getString(app.resources2.StringResources.pinnacle_of) + " 11")
    }
}
