/*
 * Builds the name analysis screen. When the profileKey navigation argument is non-empty, the full
 * name comes from a stored profile; otherwise it comes from shared preferences. The expression,
 * inner dreams and soul's urge numbers are computed from that name. Karmic lessons are computed
 * once and used three ways: to derive the subconscious self number, to write a count header, and
 * to inflate one clickable cell per lesson. Each number cell gets a click listener that carries
 * its number and an index, and all of this is built in onCreateView on the freshly inflated root.
 */
package me.lanlavan.tarotnumerology.ui.numerology

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.navigation.NameAnalysisClickListener
import app.navigation.NameAnalysisMenuArgs
import app.navigation.NameAnalysisSubItemClickListener
import app.resources2.DrawableResources
import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import preferences.AppPreferences
import me.lanlavan.tarotnumerology.numerology.Numerology
import me.lanlavan.tarotnumerology.numerology.NumerologyProfilesManager

class NameAnalysisMenu : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(LayoutIds.fragment_name_analysis_menu, container, false)

        val fragBinding =  rootView
        // Arguments are read lazily from the navigation bundle; profileKey decides where the name
        // below comes from.
        val args: NameAnalysisMenuArgs by navArgs()
        val name: String?
        if (args.profileKey.isNotEmpty()) {
            val pfModel = NumerologyProfilesManager(requireContext()).readProfile(args.profileKey)
            // The key must name a stored profile, because the !! throws if readProfile returns
            // null.
            name = pfModel!!.name
        } else {
            val sharedPrefs = AppPreferences.sharedPreferences
            // When no full name has been saved, this falls back to the empty default.
            name = sharedPrefs.getString("UsersFullName", "").toString()
        }

        // Only the text before the first space goes into the title. For example, "Anna Maria Lee"
        // gives "Anna's " followed by the title string, while the section header still shows the
        // whole name.
        val firstNameOnly = name!!.split(" ")[0]
        val titleStr = getString(StringResources.name_analysis_menu_title)
        val activity = this.activity as? AppCompatActivity
        activity?.supportActionBar?.title = "$firstNameOnly's $titleStr"

        fragBinding.findViewById<TextView>(ResourceIds.NameSectionHeader).text =   name

        // Expressions
        val expressionNumber = Numerology.expression(name)
        fragBinding.findViewById<TextView>(ResourceIds.ExpressionNumber).text = expressionNumber.toString()
        fragBinding.findViewById<LinearLayout>(ResourceIds.ExpressionCell).setOnClickListener(
            NameAnalysisClickListener(expressionNumber, getString(StringResources.expression), this, 0)
        )

        // Inner Dreams
        val number = Numerology.innerDreams(name)
        fragBinding.findViewById<TextView>(ResourceIds.InnerDreamsNumber).text = number.toString()
        fragBinding.findViewById<LinearLayout>(ResourceIds.InnerDreamsCell).setOnClickListener(
            NameAnalysisClickListener(number, getString(StringResources.inner_dreams), this, 1)
        )

        // Soul's Urge
        val soulsUrgeNumber = Numerology.soulsUrge(name)
        fragBinding.findViewById<TextView>(ResourceIds.SoulsUrgeNumber).text = soulsUrgeNumber.toString()
        fragBinding.findViewById<LinearLayout>(ResourceIds.SoulsUrgeCell).setOnClickListener(
            NameAnalysisClickListener(soulsUrgeNumber, getString(StringResources.souls_urge), this, 2)
        )

        // Subconscious Self
        val lessons = Numerology.karmicLessons(name)
        // The subconscious self number is derived from the karmic lesson list, not directly from
        // the name, so lessons is kept for the section below.
        val subconscious = Numerology.subConsciousSelf(lessons)
        fragBinding.findViewById<TextView>(ResourceIds.SubconsciousSelfNumber).text = subconscious.toString()
        fragBinding.findViewById<LinearLayout>(ResourceIds.SubconsciousSelfCell).setOnClickListener(
            NameAnalysisSubItemClickListener(subconscious, this, 0)
        )

        // Karmic Lessons
        fragBinding.findViewById<TextView>(ResourceIds.KarmicLessonsSectionHeader).text = lessons.size.toString() + " " +
                if (lessons.size == 1) getString(StringResources.karmic_lesson_section_header) else getString(StringResources.karmic_lessons_section_header)
    // The header just set uses the singular string only when there is exactly one lesson; zero or
    // several lessons use the plural. This section then gets one inflated cell per lesson.
    val linearLayout = fragBinding.findViewById<LinearLayout>(ResourceIds.KarmicLessonsSection)
        for (lessonNumber in lessons) {
            val lesson = lessonNumber.toInt()
            // Inflating against the section with attachToRoot false gives the cell the parent's
            // layout params, and it is attached explicitly by addView once it is filled in.
            val karmicLessonMBinding = inflater.inflate(LayoutIds.info_cell, linearLayout, false)
            karmicLessonMBinding.background = ContextCompat.getDrawable(requireContext(), DrawableResources.section_border)
            val textView = karmicLessonMBinding.findViewById<TextView>(ResourceIds.textViewLeft)
            val textView2 = karmicLessonMBinding.findViewById<TextView>(ResourceIds.textViewRight)
            textView.text = "Lesson of"
            textView2.text = lesson.toString()
            karmicLessonMBinding.setOnClickListener(NameAnalysisSubItemClickListener(lesson, this, 1))
            linearLayout.addView(karmicLessonMBinding)
        }
        return rootView;
    }
}
