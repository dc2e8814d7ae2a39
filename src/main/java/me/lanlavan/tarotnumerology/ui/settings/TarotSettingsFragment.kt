package me.lanlavan.tarotnumerology.ui.settings

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.listeners.PreferenceChangeHandler
import me.lanlavan.tarotnumerology.R

/**
 * Settings screen for cartomancy options. It uses the same "UserPreferences" file as
 * ForecastSettings, and the spread deletion callbacks read its safeContext.
 */
class TarotSettingsFragment : PreferenceFragmentCompat() {

    /**
     * Context the fragment is attached to.
     */
    lateinit var safeContext: Context

    /**
     * Called before the Fragment's view is created.
     *
     * @param context The Context that the Fragment is associated with.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set before onCreatePreferences so that dialogs and toasts built from this fragment have
        // a context.
        this.safeContext = context
    }

    /**
     * Called during Fragment creation.
     *
     * @param savedInstanceState Optional Bundle containing the saved state.
     * @param rootKey Optional String representing the root key for Preferences.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Set up the preference data store to store user preferences
        preferenceManager.sharedPreferencesName = "UserPreferences"

        // Load the tarot preferences
        setPreferencesFromResource(R.xml.tarot_preferences, rootKey)

        // Set the toolbar title
        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(R.string.cartomancy_settings)

        findPreference<SwitchPreferenceCompat>("ReversedCardsEnabled")?.onPreferenceChangeListener = PreferenceChangeHandler(10)

        findPreference<SwitchPreferenceCompat>("SpreadCardLabelling")?.onPreferenceChangeListener = PreferenceChangeHandler(11)

        findPreference<SwitchPreferenceCompat>("ShadowEffects")?.onPreferenceChangeListener = PreferenceChangeHandler(12)

        // The click listener holds this fragment, so deletion dialogs and toasts are tied to its
        // context.
        findPreference<Preference>("DeleteAllSavedSpreads")?.onPreferenceClickListener = SpreadsSettingsListener(this)
    }
}
