/*
 * Shows one numerology profile in one of three modes: the device user's own, read from app
 * preferences; a saved profile, read by key through the profiles manager; or a blank profile to be
 * created. onCreate chooses the mode from the arguments. onCreateView loads the data, builds a UTC
 * birthdate Calendar, and wires the name field, birthdate button, avatar and analysis cells to
 * helper listeners that call back into this fragment's public fields and methods. After both the
 * name and the birthdate are known, the numerology section is filled. One-time dialogs are posted
 * on the main-thread handler unless session preferences already record them.
 */
package me.lanlavan.tarotnumerology.ui.numerology

import androidx.activity.result.ActivityResultLauncher
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.SessionPreferences
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import app.core.DismissClickListener
import compat.AlertDialogParams
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import dialogs.AlertDialogBuilder
import com.github.dhaval2404.imagepicker.ImagePicker
import java.io.File
import java.text.DateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.MainActivity
import me.lanlavan.tarotnumerology.numerology.Numerology
import me.lanlavan.tarotnumerology.numerology.NumerologyProfilesManager
import me.lanlavan.tarotnumerology.numerology.PeriodsOfYear
import me.lanlavan.tarotnumerology.numerology.Profile
import me.lanlavan.tarotnumerology.ui.settings.SettingsEditorActionListener
import preferences.AppPreferences
import app.navigation.ForecastDateClickListener
import app.navigation.PeriodClickListener
import app.navigation.ProfileClickListener
import app.navigation.ProfileResultCallback
import app.navigation.UpNavigationHandler
import app.resources2.DialogClickListener
import app.resources2.LayoutIds
import app.resources2.MenuIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources

class NumerologyUserProfile : Fragment() {

    /**
     * Assigned in onAttach, which throws if the host does not implement UpNavigationHandler, and
     * cleared in onDetach.
     */
    var profileChangeListener: UpNavigationHandler? = null

    var profileKey : String? = null
    var newProfile = false
    /**
     * When true, the profile data lives in app preferences rather than in the profiles manager,
     * and BirthdateClickListener saves it there.
     */
    var isCurrentUser = false

    var fullName : String = ""
    var firstName : String = ""
    /**
     * Epoch milliseconds, where 0 means "not set"; every completeness check in this class compares
     * against 0.
     */
    var birthdate : Long = 0
    var avatarUri: String = ""

    lateinit var profileManager: NumerologyProfilesManager

    var rootView: View? = null
    /**
     * Captured when the fragment is created, in the default time zone, and used as the initial
     * forecast date in showBirthdateAnalysis.
     */
    val calendar = Calendar.getInstance()

    @JvmField var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    val handler = Handler(Looper.getMainLooper())

    // Intro notes
    val introRunnable =
        NumerologyProfileDialogs(this, 0)

    val addMoreProfilesRunnable =
        NumerologyProfileDialogs(this, 1)


    /**
     * Registered in a property initializer so that registration happens before the fragment is
     * created, as the Activity Result API requires.
     */
    val imagePickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ProfileResultCallback(this,  0)::onActivityResult)

    fun pickAvatarImage() {
        val imagePicker = ImagePicker.with(this)
        imagePicker.compress(25)
        // The avatar is limited and cropped to a 192×192 square and stored in the app's external
        // files directory under "ProfileAvatars".
        imagePicker.maxResultSize(192, 192)
        imagePicker.crop(192f, 192f)
        imagePicker.saveDir(
            File(
                requireContext().getExternalFilesDir(null),
                "ProfileAvatars"
            )
        )
        imagePicker.createIntent { intent: Intent ->
            imagePickerLauncher.launch(
                intent
            )
        }
    }

    /**
     * Makes the numerology section visible and labels the forecast-date button with the fragment's
     * calendar, which is the creation-time date, not the birthdate. ForecastDateClickListener gets
     * the Ref holder and formatter so it can relabel the button after a new date is picked. The
     * values are then computed for that forecast date.
     */
    fun showBirthdateAnalysis(rootView: View, birthdate: Calendar, userName : String) {

        val llNumerologySection = rootView.findViewById<LinearLayout>(ResourceIds.numerologySection)
        llNumerologySection.visibility = View.VISIBLE

        val year : Int? = calendar?.get(Calendar.YEAR)
        val month = calendar?.get(Calendar.MONTH)
        val day = calendar?.get(Calendar.DAY_OF_MONTH)

        // This formatter keeps the default time zone, which matches calendar, unlike the UTC
        // formatter used for the birthdate.
        val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
        val birthdateText = Ref.ObjectRef<String>()
        birthdateText.element = dateFormat.format(calendar!!.time)

        val btnForecastDate = rootView.findViewById<Button>(ResourceIds.forecastDate)
        btnForecastDate.text = birthdateText.element
        btnForecastDate.setOnClickListener( ForecastDateClickListener(year, month, day, this, birthdateText, dateFormat, btnForecastDate, userName, rootView, birthdate) )

        showNumerologyValues(rootView, birthdate, calendar!!, userName)
    }

    /**
     * Fills the personal day, month and year cells from Numerology and the period cell from
     * PeriodsOfYear. Each value depends on both the birthdate and the forecast date.
     */
    fun showNumerologyValues(rootView: View, birthdate: Calendar, forecastDate: Calendar, userName: String) {

        rootView.findViewById<TextView>(ResourceIds.personalDay).text =  Numerology.personalDay(birthdate, forecastDate).toString() +
                " " + getString(StringResources.personal_day)

        rootView.findViewById<TextView>(ResourceIds.personalMonth).text =  Numerology.personalMonth(birthdate, forecastDate).toString() +
                " " + getString(StringResources.personal_month)

        rootView.findViewById<TextView>(ResourceIds.personalYear).text =  Numerology.personalYear(birthdate, forecastDate).toString() +
                " " + getString(StringResources.personal_year)

        val periodsOfYear = PeriodsOfYear(forecastDate, userName, birthdate)
        rootView.findViewById<TextView>(ResourceIds.periodOfYear).text =  periodsOfYear.number.toString() +
                " Period ending " + periodsOfYear.sEnds
    }

    /**
     * Writes the current name, birthdate and avatar through the profiles manager. If the host is
     * MainActivity, it then asks it to navigate to the profile destination.
     */
    fun saveProfile() {

        profileManager.writeProfile(fullName, birthdate, avatarUri)
        val activity = activity as? MainActivity
        activity?.navigateTo(ResourceIds.numerologyUserProfile, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Created here because onCreateView's readProfile depends on it, and onAttach always runs
        // before onCreateView.
        profileManager = NumerologyProfilesManager(requireContext())

        if (context is UpNavigationHandler) {
            profileChangeListener = context
        } else {
            throw RuntimeException("$context must implement OnNumerologyProfilesChangeListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, before the fragment starts, as the Activity Result API requires;
        // results go to ProfileResultCallback mode 1.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),  ProfileResultCallback(this, 1)::onActivityResult)

        val bundle: Bundle? = arguments
        if (bundle != null) {
            profileKey = bundle.getString("profileKey")
            newProfile = bundle.getBoolean("newProfile")
        }

        // newProfile=true gives a blank profile with isCurrentUser false. No key and not new gives
        // the device user. A non-empty key gives a saved profile, the only mode that shows the
        // delete menu.
        if (newProfile || profileKey.isNullOrEmpty()) {
            this.isCurrentUser = !newProfile
        } else {
            this.isCurrentUser = false
            setHasOptionsMenu(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuIds.menu_toolbar_delete_button, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Deleting asks for confirmation first: "yes" is handled by DialogClickListener mode 1,
        // and "no" just dismisses.
        if(item.itemId == ResourceIds.delete_button ) {
            val builder: AlertDialogBuilder = AlertDialogBuilder(requireContext())
            val message = getString(StringResources.are_you_sure_you_want_to_delete_this_profile)
            (builder.params as AlertDialogParams).message = message
            builder.setPositiveButton(
                getString(StringResources.yes), DialogClickListener(this, 1)
            )
            builder.setNegativeButton(getString(StringResources.no), DismissClickListener(2))
            val alertDialog = builder.create()
            alertDialog.show()
            return true

        }
        return super.onOptionsItemSelected(item)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        rootView = inflater.inflate(LayoutIds.fragment_numerology_user_profile, container, false)

        if (newProfile) {
            (activity as? ToolbarHost)?.supportActionBar?.setTitle(getString(StringResources.add_new_person_profile))
        } else {
            if (isCurrentUser) {
                val prefs = AppPreferences.sharedPreferences
                fullName = prefs.getString("UsersFullName", "").toString()
                // First space-separated token, used in the toolbar title; "Ann Lee" gives "Ann",
                // and an empty name gives "".
                firstName = fullName.split(" ")[0]
                birthdate = prefs.getLong("UsersBirthDate", 0)
                avatarUri = prefs.getString("UsersAvatarURL", "").toString()
            } else {
                // Both `!!` throw if the key is missing or the manager finds no profile for it.
                val profile: Profile = profileManager.readProfile(profileKey!!)!!
                fullName = profile.name
                firstName = fullName.split(" ")[0]
                birthdate = profile.birthdate
                avatarUri = profile.avatarUri.toString()
            }

            (activity as? ToolbarHost)?.supportActionBar
                ?.setTitle(getString(StringResources.numerology_for, firstName))
        }

        val txtFullName = rootView?.findViewById<EditText>(ResourceIds.txtFullName)
        val btnBirthdate = rootView?.findViewById<Button>(ResourceIds.btnBirthdate)

        // UTC keeps the picker's UTC-midnight selections on the same calendar day when formatted
        // and read back.
        val birthdate = Calendar.getInstance(
            TimeZone.getTimeZone("UTC"))

        if(this.birthdate != 0L) {
            birthdate.timeInMillis = this.birthdate
        } else {
            // Year 2000, month index 5 (June, zero-based), day 1. This is only the picker's
            // starting point, and the time of day is left as the current time.
            birthdate[2000, 5] = 1
        }


        if (fullName.length != 0) {
            txtFullName?.setText(fullName)
        }

        // The host is notified and the analysis drawn only when the profile is complete, so a
        // blank new profile shows neither.
        if (fullName.length != 0 && this.birthdate != 0L) {
            if (profileChangeListener != null) {
                val activity = profileChangeListener as MainActivity?
                activity!!.onProfileDataChanged()
            }
            showBirthdateAnalysis(rootView!!, birthdate, fullName)
        }

        //Check whether one-time events have fired
        val oneTimeEvents = SessionPreferences.sharedPreferences.getStringSet("oneTimeEvents", null)
        // A missing set means no one-time event has fired yet, so the intro runs.
        val shouldRunIntro = if (oneTimeEvents != null) {

            //If set exists, check if oneTimeUserFirstNumerologyView does not exist
            !oneTimeEvents.contains("oneTimeUserFirstNumerologyView")

        } else {
            true
        }
        // The intro takes priority. The add-more-profiles dialog can only be scheduled on a later
        // view, after the intro marker has been recorded.
        if (shouldRunIntro) {
            //fire intro after delay
            handler.postDelayed(
                introRunnable,
                1000
            )
        } else {
            val firedEvents = SessionPreferences.sharedPreferences.getStringSet("oneTimeEvents", null)
            val shouldRunAddMoreProfiles =
                if (firedEvents != null) {
                    //If set exists, check if oneTimeUserNumerologyAddMoreProfiles does not exist
                    !firedEvents.contains("oneTimeUserNumerologyAddMoreProfiles")
                } else {
                    true
                }
            // Only the device user with both a name and a birthdate is offered to add more
            // profiles.
            if (shouldRunAddMoreProfiles && isCurrentUser && fullName.length != 0 && this.birthdate != 0L) {
                handler.postDelayed(
                    addMoreProfilesRunnable,
                    1000
                )
            }
        }

        val imgUserAvatar = rootView?.findViewById<ImageView>(ResourceIds.imgUserAvatar)
        if (avatarUri.length != 0) {
            val imageUri = Uri.parse(avatarUri)
            val imageFilePath = avatarUri.removePrefix("file://")
            val imageFile = File(imageFilePath)
            if (imageFile.exists()) {
                imgUserAvatar?.setImageURI(imageUri)
            }
        }

        imgUserAvatar?.setOnClickListener( ProfileClickListener(this, 2) )

        // Receives the same birthdate Calendar, so a name confirmed after a date pick sees the
        // newly picked date.
        txtFullName?.setOnEditorActionListener( SettingsEditorActionListener(txtFullName, this, birthdate, 1) )

        val year: Int = birthdate.get(Calendar.YEAR)
        val month = birthdate.get(Calendar.MONTH)
        val day = birthdate.get(Calendar.DAY_OF_MONTH)

        val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
        // Matches the UTC Calendar. Without it, 1 June 2000 00:00 UTC would display as 31 May in
        // any zone west of UTC.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        val birthdateText = Ref.ObjectRef<String>()
        birthdateText.element = dateFormat.format(birthdate.time)

        // With no stored birthdate, the button keeps its layout text instead of showing the 1 June
        // 2000 default.
        if (this.birthdate != 0L) {
            btnBirthdate?.text = birthdateText.element
        }

        btnBirthdate?.setOnClickListener(
            BirthdateClickListener(
                btnBirthdate,
                dateFormat,
                birthdate,
                birthdateText,
                this
            )
        )


        rootView?.findViewById<LinearLayout>(ResourceIds.birthdateAnalysis) ?. setOnClickListener( ProfileClickListener(this, 3) )

        rootView?.findViewById<LinearLayout>(ResourceIds.nameAnalysis) ?. setOnClickListener( ProfileClickListener(this, 0) )

        rootView?.findViewById<LinearLayout>(ResourceIds.essenceAnalysis) ?. setOnClickListener( ProfileClickListener(this, 1) )

        // The period cells share the same Calendar instance, so they use a newly picked birthdate
        // without being re-registered.
        rootView?.findViewById<LinearLayout>(ResourceIds.personalDayCell) ?. setOnClickListener( PeriodClickListener(birthdate, this, 0) )

        rootView?.findViewById<LinearLayout>(ResourceIds.personalMonthCell) ?. setOnClickListener( PeriodClickListener(birthdate, this, 1) )

        rootView?.findViewById<LinearLayout>(ResourceIds.periodOfYearCell) ?. setOnClickListener( PeriodClickListener(this, birthdate) )

        rootView?.findViewById<LinearLayout>(ResourceIds.personalYearCell) ?. setOnClickListener( PeriodClickListener(birthdate, this, 3) )

        return rootView
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference so the fragment keeps no hold on an activity it has left.
        profileChangeListener = null
    }

}
