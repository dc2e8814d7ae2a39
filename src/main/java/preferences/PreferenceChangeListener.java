package preferences;

import androidx.preference.Preference;

/** The settings screens' name for androidx's preference change listener. */
public interface PreferenceChangeListener extends Preference.OnPreferenceChangeListener {
}
