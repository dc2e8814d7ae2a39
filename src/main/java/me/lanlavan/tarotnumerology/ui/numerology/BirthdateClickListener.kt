/*
 * Opens a Material date picker for the profile's birthdate. When the user confirms, it writes the
 * chosen value into the shared Calendar, the fragment's birthdate field and the button label. For
 * the device user it also stores the value under "UsersBirthDate" in app preferences. Once a name
 * and a birthdate are both present, it redraws the numerology analysis and saves any profile other
 * than the device user's. The Calendar is the same instance the fragment passes to its name and
 * period listeners, so they see the new date without being rebuilt.
 */
package me.lanlavan.tarotnumerology.ui.numerology

import android.content.SharedPreferences
import android.view.View
import android.widget.Button
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.DateFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref
import preferences.AppPreferences
import app.resources2.StringResources
import app.resources2.StyleIds

class BirthdateClickListener(
    private val btnBirthdate: Button,
    private val dateFormat : DateFormat,
    private val birthdate: Calendar,
    private val birthdateText : Ref.ObjectRef<String>,
    private val profile: NumerologyUserProfile
): View.OnClickListener {

    override fun onClick(v: View?) {
        val builder = MaterialDatePicker.Builder.datePicker()
        builder.setTitleText(profile.getString(StringResources.enter_date_of_birth))
        builder.setTheme(StyleIds.MaterialCalendarTheme)
        // The picker opens on the current value: either the stored birthdate, or the 1 June 2000
        // default the fragment sets when none is stored.
        builder.setSelection(birthdate.getTimeInMillis())
        val materialDatePicker: MaterialDatePicker<Long> = builder.build()
        materialDatePicker.show(profile.parentFragmentManager, materialDatePicker.toString())

        // The selection is the picked day's midnight in UTC, which is why the fragment builds this
        // Calendar and the formatter in UTC.
        materialDatePicker.addOnPositiveButtonClickListener { selection: Long ->
            birthdate.setTimeInMillis(selection)

            profile.birthdate = birthdate.getTimeInMillis()
            birthdate.get(Calendar.YEAR)
            birthdate.get(Calendar.MONTH)
            birthdate.get(Calendar.DAY_OF_MONTH)

            birthdateText.element = dateFormat.format(birthdate.time)
            btnBirthdate.setText(birthdateText.element)

            var isUserProfile : Boolean = profile.isCurrentUser

            if(isUserProfile) {
                val prefs = AppPreferences.sharedPreferences
                val editor: SharedPreferences.Editor = prefs.edit()
                editor.putLong("UsersBirthDate", profile.birthdate)
                editor.apply()
            }

            // profile.birthdate was assigned just above, so in practice the name alone decides
            // this. A selection of exactly 0 ms (1 January 1970) still counts as unset.
            var allSet: Boolean = profile.fullName.length > 0 && profile.birthdate != 0L
            if (allSet) {
                profile.showBirthdateAnalysis(
                    profile.rootView!!, birthdate, profile.fullName
                )

                if (!isUserProfile) {
                    // The device user's birthdate already went to app preferences above, so only
                    // other profiles are written through the profiles manager.
                    profile.saveProfile()
                }
            }
        }
    }
}
