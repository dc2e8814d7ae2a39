/*
 * Builds the numerology preferences screen from an XML resource, stores it in the
 * "UserPreferences" shared-preferences file, and sets the toolbar title. The
 * NumerologyMasterLetter and NumerologyTreatingYWasVowels switches get PreferenceChangeHandler
 * instances with codes 8 and 9. The NumerologyEssenceStart list first shows its current entry's
 * label as its summary, then gets a SpreadsSettingsListener built around it.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import androidx.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import app.listeners.PreferenceChangeHandler;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import app.resources2.StringResources;
import app.resources2.XmlIds;

public final class NumerologySettingsFragment extends PreferenceFragmentCompat {

    public NumerologySettingsFragment() {
    }

    @Override // androidx.preference.PreferenceFragmentCompat
    public final void onCreatePreferences(android.os.Bundle bundle, String str) {
        PreferenceManager preferenceStore = getPreferenceManager();
        // The store name is set before the XML is loaded, so the preferences created from it read
        // and write this file rather than the default one.
        preferenceStore.setSharedPreferencesName("UserPreferences");
        setPreferencesFromResource(XmlIds.numerology_preferences, str);

        FragmentActivity activity = getActivity();
        AppCompatActivity toolbarHost = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        ActionBar actionBarHelper = toolbarHost != null ? toolbarHost.getSupportActionBar() : null;
        if (actionBarHelper != null) {
            actionBarHelper.setTitle(getString(StringResources.numerology_settings));
        }

        SwitchPreferenceCompat masterLetterSwitch = (SwitchPreferenceCompat) findPreference("NumerologyMasterLetter");
        // findPreference returns null when the XML has no such key, so each hookup is skipped
        // rather than failing.
        if (masterLetterSwitch != null) {
            masterLetterSwitch.setOnPreferenceChangeListener(new PreferenceChangeHandler(8));
        }
        SwitchPreferenceCompat yVowelSwitch = (SwitchPreferenceCompat) findPreference("NumerologyTreatingYWasVowels");
        if (yVowelSwitch != null) {
            yVowelSwitch.setOnPreferenceChangeListener(new PreferenceChangeHandler(9));
        }

        ListPreference listPreference = (ListPreference) findPreference("NumerologyEssenceStart");
        if (listPreference != null) {
            // getEntry is the readable label of the saved value, or null when no entry matches,
            // which leaves the summary empty.
            listPreference.setSummary(listPreference.getEntry());
        }
        if (listPreference != null) {
            listPreference.setOnPreferenceChangeListener(new SpreadsSettingsListener(listPreference));
        }
    }
}
