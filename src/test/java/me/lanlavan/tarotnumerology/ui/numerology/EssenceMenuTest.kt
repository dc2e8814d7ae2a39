/*
 * Opens the essence menu for the user's own profile, selected by an empty profileKey, with a
 * stored name and birth date. The year 2000 is chosen in the picker dialog. The year, essence
 * number and personal-year texts are then compared with values from Numerology. The essence cell
 * must navigate to the description, and after popping back, the explained cell must open a WebView
 * guide whose asset exists.
 */
package me.lanlavan.tarotnumerology.ui.numerology

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.webkit.WebView
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import app.resources2.NavGraphIds
import app.resources2.StringResources
import me.lanlavan.tarotnumerology.numerology.Numerology
import me.lanlavan.tarotnumerology.numerology.NumerologyDictionary
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences
import resources2.IdResources
import java.util.Calendar
import java.util.TimeZone

/** The essence menu of the user's own profile: a chosen year's essences, their description and the guide. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EssenceMenuTest {

    @Test
    fun essencesOfAChosenYearOpenTheirDescriptionAndTheGuide() {
        val context: Application = RuntimeEnvironment.getApplication()
        // AppPreferences is pointed at the UserPreferences file before anything is written to it,
        // so the screen reads the same store.
        AppPreferences.sharedPreferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
        val birth = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(1985, Calendar.NOVEMBER, 29) }
        AppPreferences.sharedPreferences.edit().putString("UsersFullName", "Victor Kay").putLong("UsersBirthDate", birth.timeInMillis).commit()
        NumerologyDictionary.initialize(context)
        val screen = ScreenHost(NavGraphIds.nav_graph_numerology, IdResources.essenceMenu, bundleOf("profileKey" to ""))

        // The year picker: 2000, the 16th year of life: V (22) in Victor, Y (11 + 1 + 7) in Kay.
        screen.tap(IdResources.btnEssenceYearSelect)
        // This picker is the platform android.app.AlertDialog, not the AppCompat one, so the cast
        // names the platform class.
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        (dialog.findViewById<android.widget.FrameLayout>(android.R.id.custom).getChildAt(0) as NumberPicker).value = 2000
        // The NumberPicker value is set directly, and the positive button then applies it. idle()
        // lets the menu redraw.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screen.idle()
        // Only YEAR is changed here; the other fields keep the current date and time.
        val year = Calendar.getInstance().apply { set(Calendar.YEAR, 2000) }
        val essences = Numerology.essence(year, "Victor Kay", birth)
        assertEquals(listOf('V', 'Y'), essences.map { it.letter })
        assertEquals("2000", screen.text(IdResources.btnEssenceYearSelect))
        // The essence number is the sum of the active letters' numbers passed through
        // reduceMasters.
        val essence = Numerology.reduceMasters(essences.sumOf { it.number })
        assertEquals("$essence", screen.text(IdResources.EssenceNumber))
        assertEquals("${Numerology.personalYear(birth, year)}", screen.text(IdResources.EssencePersonalYear))

        screen.tap(IdResources.EssenceCell)
        assertEquals(IdResources.numerologyDescription, screen.nav.currentDestination!!.id)
        // Interpretation for this essence, a blank line, then the general explanation of the
        // "essence" scope.
        assertEquals(Numerology.interpretation("essence", essence) + "\n\n" + Numerology.explanation("essence"), screen.text(IdResources.descriptionTextView))
        // Back to the essence menu, and idle() lets it return, so the next cell can be tapped.
        screen.nav.popBackStack()
        screen.idle()

        screen.tap(IdResources.EssenceExplainedCell)
        assertEquals(context.getString(StringResources.essence_explained), screen.activity.supportActionBar!!.title)
        // The guide page is identified by the URL the WebView was last asked to load.
        val page = shadowOf(screen.activity.findViewById<WebView>(IdResources.guideWebView)).lastLoadedUrl
        assertEquals("file:///android_asset/htmldocs/EssenceExplained.html", page)
        // Opening the path relative to android_asset proves the HTML file is bundled. A missing
        // file throws and fails the test.
        context.assets.open(page.removePrefix("file:///android_asset/")).close()
    }
}
