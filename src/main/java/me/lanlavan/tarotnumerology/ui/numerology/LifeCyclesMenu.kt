/*
 * Fills a summary screen with cells for a life path number, three life cycles, four pinnacles and
 * three challenges of one person. onCreateView takes the name and birth date from a stored profile
 * when a profile key is passed, otherwise from app preferences, titles the toolbar with the first
 * name, and builds one UTC birth calendar that every Numerology call reads. Each list result is
 * routed to its cells by its order field, and each cell gets a click listener carrying the shown
 * number in a Ref.IntRef holder, a label string, this fragment and an integer code.
 */
package me.lanlavan.tarotnumerology.ui.numerology

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.navigation.LifeCycleClickListener
import app.navigation.LifeCyclesMenuArgs
import app.navigation.NameAnalysisClickListener
import java.util.Calendar
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.numerology.Numerology
import me.lanlavan.tarotnumerology.numerology.NumerologyProfilesManager
import preferences.AppPreferences
import androidx.appcompat.app.AppCompatActivity as ToolbarHost

class LifeCyclesMenu : Fragment() {

    /**
     * Looked up in onCreate, before any view exists; reading it before then throws.
     */
    lateinit var safeNavController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        safeNavController = findNavController()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_life_cycles_menu, container, false)
        /** fetch data from arguments */
        // get the name and birthdate of the profile
        val args by navArgs<LifeCyclesMenuArgs>()
        var name = ""
        var birthdate = 0L
        // A non-empty profileKey reads that stored profile, which must exist since !! throws on
        // null; otherwise the user's own preferences are used, with 0 and an empty string for
        // missing values.
        if (args.profileKey.isNotEmpty()) {
            val profilesManager = NumerologyProfilesManager(requireContext())
            val profile = profilesManager.readProfile(args.profileKey)!!
            name = profile.name
            birthdate = profile.birthdate
        } else {
            // get the birthdate from shared preferences
            birthdate = AppPreferences.sharedPreferences.
            getLong("UsersBirthDate", 0)
            name = AppPreferences.sharedPreferences.
            getString("UsersFullName", "").toString()
        }

        /** Named of the Menu */
        val menuTitle = getString(R.string.life_cycles_menu_title)
        if (name.isNotEmpty()){
            // Only the text before the first single space is used, e.g. "Ann Lee" gives "Ann's"
            // followed by the title; a one-word name is used whole.
            val firstName = name.split(" ")[0] // just first name
            (activity as? ToolbarHost)?.supportActionBar?.setTitle("${firstName}'s $menuTitle")
        } else {
            (activity as? ToolbarHost)?.supportActionBar?.setTitle(menuTitle)
        }

        /** fill all the views */
        // create a Calendar object for the birthdate
        val birthCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // A birth date of 0 counts as unset and is replaced by 1 June 2000; set() changes only
        // year, month and day, so the time of day from getInstance is kept.
        if (birthdate != 0L) {
            birthCalendar.timeInMillis = birthdate
        } else {
            birthCalendar.set(2000, Calendar.JUNE, 1)
        }
        // Life path number
        val lifePathNumber = Numerology.lifePath(birthCalendar)
        rootView.findViewById<TextView>(R.id.LifePathNumber).text = lifePathNumber.toString()
        // The life path cell passes the life_path_of label, the number and this fragment to its
        // listener.
        rootView.findViewById<LinearLayout>(R.id.LifePathDestinyCell).setOnClickListener(
            NameAnalysisClickListener(
                getString(R.string.life_path_of), lifePathNumber, this@LifeCyclesMenu
            )
        )
        //////////////////////////////////////////////// LIFE CYCLES ////////////////////////////////////////////
        val cycles = Numerology.lifeCycles(birthCalendar)
        // Each IntRef is a mutable int holder handed to one listener; its element starts at 0 and
        // stays 0 when no cycle has that order.
        val firstCycleValue = Ref.IntRef()
        val midCycleValue = Ref.IntRef()
        val finalCycleValue = Ref.IntRef()
        // Entries are matched by order, not list position: orders outside 1 to 3 are ignored, and
        // a repeated order overwrites the earlier text and value.
        cycles.forEach {
            when (it.order) {
                1 -> {
                    rootView.findViewById<TextView>(R.id.FirstCycleDates).text = "${it.startYear} -> ${it.endYear}"
                    rootView.findViewById<TextView>(R.id.FirstCycleNumber).text = it.value.toString()
                    firstCycleValue.element = it.value
                }
                2 -> {
                    rootView.findViewById<TextView>(R.id.MidCycleDates).text = "${it.startYear} -> ${it.endYear}"
                    rootView.findViewById<TextView>(R.id.MidCycleNumber).text = it.value.toString()
                    midCycleValue.element = it.value
                }
                3 -> {
                    // The last cycle shows only its start year followed by the onwards text; its
                    // endYear is not displayed.
                    rootView.findViewById<TextView>(R.id.FinalCycleDates).text = "${it.startYear} ${getString(R.string.onwards)}"
                    rootView.findViewById<TextView>(R.id.FinalCycleNumber).text = it.value.toString()
                    finalCycleValue.element = it.value
                }
            }
        }
        // The three cycle cells share one label and differ only by holder and by codes 2, 3 and 4.
        val lifeCycleOf = getString(R.string.life_cycle_of)
        rootView.findViewById<LinearLayout>(R.id.FirstCycleCell).setOnClickListener(
            LifeCycleClickListener(
                firstCycleValue, lifeCycleOf, this@LifeCyclesMenu, 2
            )
        )
        rootView.findViewById<LinearLayout>(R.id.MidCycleCell).setOnClickListener(
            LifeCycleClickListener(
                midCycleValue, lifeCycleOf, this@LifeCyclesMenu, 3
            )
        )
        rootView.findViewById<LinearLayout>(R.id.FinalCycleCell).setOnClickListener(
            LifeCycleClickListener(
                finalCycleValue, lifeCycleOf, this@LifeCyclesMenu, 4
            )
        )
        ////////////////////////////////////////////// LIFE PINNACLES ////////////////////////////////////////////
        val pinnacles = Numerology.pinnacles(birthCalendar)
        // Four holders for orders 1 to 4, each 0 until the loop finds that order.
        val firstPinnacleValue = Ref.IntRef()
        val secondPinnacleValue = Ref.IntRef()
        val thirdPinnacleValue = Ref.IntRef()
        val finalPinnacleValue = Ref.IntRef()
        pinnacles.forEach {
            when (it.order) {
                1 -> {
                    rootView.findViewById<TextView>(R.id.FirstPinnacleDates).text = "${it.startYear} -> ${it.endYear}"
                    rootView.findViewById<TextView>(R.id.FirstPinnacleNumber).text = it.value.toString()
                    firstPinnacleValue.element = it.value
                }
                2 -> {
                    rootView.findViewById<TextView>(R.id.SecondPinnacleDates).text = "${it.startYear} -> ${it.endYear}"
                    rootView.findViewById<TextView>(R.id.SecondPinnacleNumber).text = it.value.toString()
                    secondPinnacleValue.element = it.value
                }
                3 -> {
                    rootView.findViewById<TextView>(R.id.ThirdPinnacleDates).text = "${it.startYear} -> ${it.endYear}"
                    rootView.findViewById<TextView>(R.id.ThirdPinnacleNumber).text = it.value.toString()
                    thirdPinnacleValue.element = it.value
                }
                4 -> {
                    // As with cycles, the last pinnacle shows its start year and the onwards text
                    // instead of a range.
                    rootView.findViewById<TextView>(R.id.FinalPinnacleDates).text = "${it.startYear} ${getString(R.string.onwards)}"
                    rootView.findViewById<TextView>(R.id.FinalPinnacleNumber).text = it.value.toString()
                    finalPinnacleValue.element = it.value
                }
            }
            // This setup sits inside the loop, so it runs once per pinnacle; each
            // setOnClickListener call replaces the cell's previous listener, leaving those from
            // the last pass. With an empty pinnacle list, none of the four cells gets a listener.
            val pinnacleOf = getString(R.string.pinnacle_of)
            // Pinnacle listeners use codes 5 to 8, one per cell in order.
            rootView.findViewById<LinearLayout>(R.id.FirstPinnacleCell).setOnClickListener(
                LifeCycleClickListener(
                    firstPinnacleValue, pinnacleOf, this@LifeCyclesMenu, 5
                )
            )
            rootView.findViewById<LinearLayout>(R.id.SecondPinnacleCell).setOnClickListener(
                LifeCycleClickListener(
                    secondPinnacleValue, pinnacleOf, this@LifeCyclesMenu, 6
                )
            )
            rootView.findViewById<LinearLayout>(R.id.ThirdPinnacleCell).setOnClickListener(
                LifeCycleClickListener(
                    thirdPinnacleValue, pinnacleOf, this@LifeCyclesMenu, 7
                )
            )
            rootView.findViewById<LinearLayout>(R.id.FinalPinnacleCell).setOnClickListener(
                LifeCycleClickListener(
                    finalPinnacleValue, pinnacleOf, this@LifeCyclesMenu, 8
                )
            )
        }
        //////////////////////////////////////////// LIFE CHALLENGES ////////////////////////////////////////////
        val challenges = Numerology.challenges(birthCalendar)
        // Challenges carry no dates here, only numbers, and follow the cycles' holder rule: any
        // order missing from the list leaves its holder and cell text unset, the holder at 0.
        val firstChallengeValue = Ref.IntRef()
        val secondChallengeValue = Ref.IntRef()
        val thirdChallengeValue = Ref.IntRef()
        challenges.forEach {
            when (it.order) {
                1 -> {
                    rootView.findViewById<TextView>(R.id.FirstChallengeNumber).text = it.value.toString()
                    firstChallengeValue.element = it.value
                }
                2 -> {
                    rootView.findViewById<TextView>(R.id.SecondChallengeNumber).text = it.value.toString()
                    secondChallengeValue.element = it.value
                }
                3 -> {
                    rootView.findViewById<TextView>(R.id.ThirdChallengeNumber).text = it.value.toString()
                    thirdChallengeValue.element = it.value
                }
           }
        }
        val lifeChallengeOf = getString(R.string.life_challenge_of)
        // Challenge listeners share one label and use codes 9, 0 and 1 in cell order.
        rootView.findViewById<LinearLayout>(R.id.FirstChallengeCell).setOnClickListener(
            LifeCycleClickListener(
                firstChallengeValue, lifeChallengeOf, this@LifeCyclesMenu, 9
            )
        )
        rootView.findViewById<LinearLayout>(R.id.SecondChallengeCell).setOnClickListener(
            LifeCycleClickListener(
                secondChallengeValue, lifeChallengeOf, this@LifeCyclesMenu, 0
            )
        )
        rootView.findViewById<LinearLayout>(R.id.ThirdChallengeCell).setOnClickListener(
            LifeCycleClickListener(
                thirdChallengeValue, lifeChallengeOf, this@LifeCyclesMenu, 1
            )
        )
        return rootView
    }
}
