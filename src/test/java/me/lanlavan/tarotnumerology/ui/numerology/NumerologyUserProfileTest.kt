/*
 * Tests the numerology user profile screen hosted in MainActivity through ScreenHost. setUp points
 * the app and session preferences at their files, marks the intro dialogs as seen, and loads the
 * numerology dictionary. The tests cover the user's own numbers for today, and a new profile saved
 * only once both a name and a birth date are given. They also cover a truncated profiles file
 * being kept as a .bak copy, an avatar chosen through the image picker's result, and another
 * person's profile deleted from the menu. NumerologyProfilesManager is read directly to check what
 * was stored.
 */
package me.lanlavan.tarotnumerology.ui.numerology

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import org.robolectric.shadows.ShadowDialog
import android.net.Uri
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import java.io.File
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.os.bundleOf
import app.resources2.NavGraphIds
import app.resources2.StringResources
import me.lanlavan.tarotnumerology.MainActivity
import me.lanlavan.tarotnumerology.numerology.Numerology
import me.lanlavan.tarotnumerology.numerology.NumerologyDictionary
import me.lanlavan.tarotnumerology.numerology.NumerologyProfilesManager
import me.lanlavan.tarotnumerology.numerology.PeriodsOfYear
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.support.v4.media.session.SessionPreferences
import preferences.AppPreferences
import resources2.IdResources
import java.util.Calendar
import java.util.TimeZone

/** The numerology profile: the user's own numbers for a forecast date, and a new person's profile saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NumerologyUserProfileTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Midnight UTC of 29 November 1985, shared by the tests; clear() zeroes every field first.
     */
    private val birth = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(1985, Calendar.NOVEMBER, 29) }

    @Before
    fun setUp() {
        // AppPreferences is pointed at UserPreferences, so what the tests write is what the screen
        // reads.
        AppPreferences.sharedPreferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
        // The intro dialogs were seen before.
        SessionPreferences.sharedPreferences = context.getSharedPreferences("oneTimeEventsPreferences", Context.MODE_PRIVATE)
        // Marks both intro events as already seen. commit() writes synchronously, so they are
        // stored before any screen opens.
        SessionPreferences.sharedPreferences.edit().putStringSet("oneTimeEvents",
            setOf("oneTimeUserFirstNumerologyView", "oneTimeUserNumerologyAddMoreProfiles")).commit()
        NumerologyDictionary.initialize(context)
    }

    /**
     * MainActivity is the host, and profileKey plus the newProfile flag go in as the destination's
     * arguments.
     */
    private fun open(key: String, newProfile: Boolean) = ScreenHost(NavGraphIds.nav_graph_numerology, IdResources.numerologyUserProfile,
        bundleOf("profileKey" to key, "newProfile" to newProfile), MainActivity::class.java)

    @Test
    fun ownProfileShowsTheNumbersOfTheForecastDate() {
        AppPreferences.sharedPreferences.edit().putString("UsersFullName", "Victor Kay").putLong("UsersBirthDate", birth.timeInMillis).commit()
        val screen = open("", false)
        // The title uses only the first word of the stored full name.
        assertEquals("Numerology for Victor", screen.activity.supportActionBar!!.title)
        val today = Calendar.getInstance()
        assertEquals(View.VISIBLE, screen.activity.findViewById<View>(IdResources.numerologySection).visibility)
        assertEquals("${Numerology.personalDay(birth, today)} " + context.getString(StringResources.personal_day), screen.text(IdResources.personalDay))
        assertEquals("${Numerology.personalMonth(birth, today)} " + context.getString(StringResources.personal_month), screen.text(IdResources.personalMonth))
        // PeriodsOfYear built from today, the name and the birth date gives the expected number
        // and end text.
        val period = PeriodsOfYear(today, "Victor Kay", birth)
        assertEquals("${period.number} Period ending ${period.sEnds}", screen.text(IdResources.periodOfYear))

        // The period cell opens its description, worked out with the user's name.
        screen.tap(IdResources.periodOfYearCell)
        // The scope is "period" followed by the period index, so both the interpretation and the
        // explanation come from that period's entries.
        assertEquals(Numerology.interpretation("period" + period.period, period.number) + "\n\n" + Numerology.explanation("period" + period.period),
            screen.text(IdResources.descriptionTextView))
    }

    @Test
    fun newProfileIsSavedOnceItHasANameAndABirthDate() {
        // A profiles file cut short is kept aside, not overwritten by the new profile.
        val cutShort = "{\"Grace Hopper\":{\"name\":\"Grace"
        // Writes the broken JSON at the profiles path under the app's external files directory,
        // creating the folder first.
        val stored = File(context.getExternalFilesDir(null), "Numerology/profiles.json").apply { parentFile!!.mkdirs(); writeText(cutShort) }
        val screen = open("", true)
        val name = screen.activity.findViewById<EditText>(IdResources.txtFullName)
        name.setText("Ada Byron")
        // IME_ACTION_DONE commits the typed name, as the keyboard's done key would.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        screen.idle()
        // Without a birth date nothing is saved yet.
        val profiles = NumerologyProfilesManager(context)
        // readProfile gives null for a name that has nothing stored.
        assertNull(profiles.readProfile("Ada Byron"))

        screen.tap(IdResources.btnBirthdate)
        // The picker opens on 1 June 2000.
        val picker = screen.activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .single { it is com.google.android.material.datepicker.MaterialDatePicker<*> } as com.google.android.material.datepicker.MaterialDatePicker<*>
        // The date picker sits in a child fragment manager. Confirming without touching it accepts
        // the initial selection.
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // MaterialDatePicker selections are UTC-midnight millis, so the expected date is built in
        // UTC with all fields cleared.
        val june = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(2000, Calendar.JUNE, 1) }
        assertEquals(june.timeInMillis, profiles.readProfile("Ada Byron")!!.birthdate)
        // The truncated text survives unchanged in profiles.json.bak.
        assertEquals(cutShort, File(stored.path + ".bak").readText())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun avatarIsPickedThroughTheImagePickerAndKept() {
        AppPreferences.sharedPreferences.edit().putString("UsersFullName", "Victor Kay").putLong("UsersBirthDate", birth.timeInMillis).commit()
        // Both permissions are granted before the tap, and the picker activity is expected as the
        // next started activity.
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val screen = open("", false)
        screen.tap(IdResources.imgUserAvatar)
        // The picker is started for a result; the shadow hands back the latest such request.
        val request = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, request.intent.component!!.className)
        // The request caps the width at 192. A missing extra would read as the default 0.
        assertEquals(192, request.intent.getIntExtra("maxWidth", 0))

        // The picker's answer: the saved square image.
        val file = File(context.getExternalFilesDir(null), "ProfileAvatars/IMG_1.png").apply { parentFile!!.mkdirs(); writeBytes(context.assets.open("astrology/aries.png").readBytes()) }
        // Returns RESULT_OK with the file's Uri as data, standing in for the picker's answer. The
        // image content is copied from a bundled asset.
        shadowOf(screen.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        screen.idle()
        // The avatar is kept as the file Uri's string under UsersAvatarURL.
        assertEquals(Uri.fromFile(file).toString(), AppPreferences.sharedPreferences.getString("UsersAvatarURL", null))
    }

    @Test
    fun anotherPersonsProfileShowsTheirNumbersAndIsDeleted() {
        val profiles = NumerologyProfilesManager(context)
        // The profile is written before the screen opens, keyed by name, so the screen can load it
        // by profileKey.
        profiles.writeProfile("Ada Byron", birth.timeInMillis)
        val screen = open("Ada Byron", false)
        assertEquals("Ada Byron", screen.text(IdResources.txtFullName))
        assertEquals("${Numerology.personalYear(birth, Calendar.getInstance())} " + context.getString(StringResources.personal_year), screen.text(IdResources.personalYear))

        // Clicks the delete action in the options menu. The positive button of the confirm dialog
        // then performs the delete.
        shadowOf(screen.activity).clickMenuItem(IdResources.delete_button)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screen.idle()
        assertNull(profiles.readProfile("Ada Byron"))
    }
}
