package preferences;

import androidx.preference.Preference;

/** The settings screens' name for androidx's preference click listener. */
public interface PreferenceClickListener extends Preference.OnPreferenceClickListener {
}
