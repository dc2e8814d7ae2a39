/*
 * Shows a name's essence breakdown for one chosen year. onCreateView loads the full name and birth
 * date from a stored profile or from app preferences, restores the chosen year, wires the year and
 * explanation buttons, then calls populateEssences. That method rebuilds one cell per essence
 * entry, sums their numbers into the essence number, and fills in the personal year for the same
 * year. It reads rootView, inflater and birthDateCalendar, so it must run after onCreateView has
 * set them.
 */
package me.lanlavan.tarotnumerology.ui.numerology

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.navigation.EssenceMenuArgs
import app.navigation.EssenceMenuClickListener
import app.navigation.NumerologyClickListener
import java.util.Calendar
import java.util.TimeZone
import unnamed.SwitchClickListener
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.numerology.Numerology
import me.lanlavan.tarotnumerology.numerology.NumerologyProfilesManager
import preferences.AppPreferences
import androidx.appcompat.app.AppCompatActivity as ToolbarHost

class EssenceMenu : Fragment() {

    /**
     * Set in onCreateView; populateEssences reaches views only through safe calls, so while these
     * are null it changes no view.
     */
    var rootView: View? = null
    var inflater: LayoutInflater? = null
    var fullName: String = ""
    /**
     * Holds the birth instant in UTC; reading it before onCreateView sets it throws.
     */
    lateinit var birthDateCalendar: Calendar
    /**
     * Defaults to the current year; onCreateView replaces it with the value saved under
     * SELECTED_YEAR when the fragment is rebuilt, and shows it on the year button.
     */
    @JvmField var selectedYear = Calendar.getInstance().get(Calendar.YEAR)

    override fun onSaveInstanceState(outState: Bundle) {
        // Save the user's selected year
        outState.putInt("SELECTED_YEAR", selectedYear)
    }

    /**
     * The parameter shadows the field, so this never changes selectedYear. It can be called again
     * for another year, because the section is cleared before cells are added.
     */
    fun populateEssences(selectedYear: Int) {
        // create a Calendar object for the selected year
        val selectedCalendar = Calendar.getInstance()
        // Only the year is replaced; month, day and time stay those of now in the device time
        // zone, e.g. called on 5 March with 2030 this is 5 March 2030.
        selectedCalendar.set(Calendar.YEAR, selectedYear)

        // fill view for essence analysis
        val essence = Numerology.essence(
            selectedCalendar,
            fullName,
            birthDateCalendar
        )
        rootView?.findViewById<TextView>(R.id.EssenceAnalysisSectionHeader)?.text = fullName
        val sectionView = rootView?.findViewById<LinearLayout>(R.id.EssenceAnalysisSection)
        sectionView?.removeAllViews()
        var sum = 0
        // Adds one tappable cell per entry, showing the quoted name and "(letter) number"; each
        // number is added to sum, e.g. 3, 5 and 7 give 15 before reduction.
        essence.forEach{
            val inflated = inflater?.inflate(
                R.layout.info_cell,
                sectionView,
                false
            )
            inflated?.background = requireContext().getDrawable(R.drawable.section_border)
            val leftText = inflated?.findViewById<TextView>(R.id.textViewLeft)
            val rightText = inflated?.findViewById<TextView>(R.id.textViewRight)
            leftText?.text = "\"${it.name}\""
            rightText?.text = "(${it.letter}) ${it.number}"
            inflated?.setOnClickListener(
                SwitchClickListener(
                    this@EssenceMenu, 3, it
                )
            )
            sectionView?.addView(inflated)
            sum += it.number
        }

        // fill view for essence personal year
        val personalYear = Numerology.personalYear(birthDateCalendar, selectedCalendar)
        val essencePersonalYear = rootView?.findViewById<TextView>(R.id.EssencePersonalYear)
        essencePersonalYear?.text = personalYear.toString()
        val essencePersonalYearCell = rootView?.findViewById<LinearLayout>(R.id.EssencePersonalYearCell)
        essencePersonalYearCell?.setOnClickListener(
            NumerologyClickListener(
                this@EssenceMenu,
                personalYear,
                0
            )
        )
        // fill view for essence number
        val reducedSum = Numerology.reduceMasters(sum)
        // The essence number is the cells' summed numbers passed through reduceMasters, so it is
        // derived from exactly the entries listed above.
        val essenceNumber = rootView?.findViewById<TextView>(R.id.EssenceNumber)
        essenceNumber?.text = reducedSum.toString()
        val essenceNumberCell = rootView?.findViewById<LinearLayout>(R.id.EssenceCell)
        essenceNumberCell?.setOnClickListener(
            NumerologyClickListener(
                this@EssenceMenu,
                reducedSum,
                1
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_essence_menu, container, false)
        this.inflater = inflater

        // set the title of the menu
        (activity as? ToolbarHost)?.supportActionBar?.setTitle("Name's Essence")

        // get the name and birthdate of the profile
        val args by navArgs<EssenceMenuArgs>()
        var birthdate = 0L
        // A non-empty profileKey reads that stored profile, which must exist since !! throws on
        // null; otherwise the user's own preferences are used, where a missing birth date reads as
        // 0 and a missing name as empty.
        if (args.profileKey.isNotEmpty()) {
            val profilesManager = NumerologyProfilesManager(requireContext())
            val profile = profilesManager.readProfile(args.profileKey)!!
            fullName = profile.name
            birthdate = profile.birthdate
        } else {
            // get the birthdate from shared preferences
            birthdate = AppPreferences.sharedPreferences.
            getLong("UsersBirthDate", 0)
            fullName = AppPreferences.sharedPreferences.
            getString("UsersFullName", "").toString()
        }
        // init birth date calendar
        birthDateCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        birthDateCalendar.timeInMillis = birthdate

        // Setup on click listener for year select button
        val yearSelectButton = rootView?.findViewById<Button>(R.id.btnEssenceYearSelect)
        // Retrieve the saved state if it exists
        if (savedInstanceState != null) {
            selectedYear = savedInstanceState.getInt("SELECTED_YEAR")
        }
        yearSelectButton?.text = selectedYear.toString()
        yearSelectButton?.setOnClickListener(
            EssenceMenuClickListener(
                this@EssenceMenu, 0
            )
        )
        // Setup on explained button click listener
        rootView?.findViewById<LinearLayout>(R.id.EssenceExplainedCell)?.setOnClickListener(
            EssenceMenuClickListener(
                this@EssenceMenu, 1
            )
        )

        /** fill cards **/
        populateEssences(selectedYear)
        return rootView
    }
}
