/*
 * One class serves two preferences, and its obj field is cast according to the callback. As a
 * change listener obj must be a ListPreference: the matching entry label becomes the summary and
 * the numeric value is stored under NumerologyEssenceStart. As a click listener obj must be a
 * TarotSettingsFragment, and a dialog about deleting all saved spreads is shown.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.core.DialogHelper;

import preferences.PreferenceChangeListener;
import preferences.PreferenceClickListener;

import preferences.AppPreferences;

import app.resources2.StringResources;

public final class SpreadsSettingsListener implements PreferenceClickListener, PreferenceChangeListener {
    public final Object obj;

    public SpreadsSettingsListener(Object obj2) {
        obj = obj2;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        String value = o.toString();
        ListPreference listPreference = (ListPreference) obj;
        int index = listPreference.findIndexOfValue(value);
        // A value not in the list gives index -1 and clears the summary.
        preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
        if (o instanceof String) {
            // parseInt throws on a non-numeric string, and the value is stored back normalised, so
            // "03" becomes "3".
            int pref_value = Integer.parseInt((String) o);

            SharedPreferences sharedPreferences = AppPreferences.sharedPreferences;

            SharedPreferences.Editor edit = sharedPreferences.edit();

            edit.putString("NumerologyEssenceStart", String.valueOf(pref_value));
            edit.apply();
        }
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        TarotSettingsFragment fragment = (TarotSettingsFragment) obj;
        Context context = fragment.safeContext;
        String string = fragment.getString(StringResources.delete_all_saved_spreads);
        // ConfirmDeleteSpreadsHandler receives the fragment so it can act on the answer.
        DialogHelper.showCartomancyTypeDialog(context, string, new ConfirmDeleteSpreadsHandler(fragment));
        return true;
    }
}
