/*
 * Hosts the app's single-activity UI: a drawer and a bottom navigation bar both driven by one
 * NavController, with deckTypeState recording the bottom tab last chosen so the drawer can be
 * rebuilt to match it (a per-deck-type card menu, numerology profiles, forecasting or settings).
 * onCreate and onNewIntent import spread, spread-list and layout files handed over by ACTION_VIEW
 * intents. onCreate also shows a what's-new dialog from a bundled JSON asset once per app version
 * and calls getInstance on four singletons in a coroutine. onResume refreshes card stats and may
 * show a once-per-day forecast popup. Other screens call navigateTo, onProfileDataChanged and
 * refresh to switch tabs or rebuild the numerology drawer.
 */
package me.lanlavan.tarotnumerology

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import app.core.AdViewModel
import app.core.SortComparator
import app.core.WhatsNewItem
import app.markdown.MarkdownRenderer
import app.navigation.UpNavigationHandler
import preferences.AppPreferences
import app.resources2.DeckTypeState
import app.resources2.DestinationChangeListener
import app.resources2.DrawableResources
import app.resources2.LayoutIds
import app.resources2.MenuIds
import app.resources2.NavGraphIds
import resources2.IdResources as ResourceIds
import me.lanlavan.tarotnumerology.R.string as StringResources
import prefs.getEncryptedPreferences
import app.startup.AppStartup
import app.utils.ClassUtils
import app.work.ActivityBinding
import app.work.UriFileUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.launch
import me.lanlavan.tarotnumerology.aiservices.AIServicesManager
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.forecasting.DailyForecast
import me.lanlavan.tarotnumerology.forecasting.ForecastDayPopUpFormat
import me.lanlavan.tarotnumerology.forecasting.Forecaster
import me.lanlavan.tarotnumerology.numerology.NumerologyDictionary
import me.lanlavan.tarotnumerology.numerology.NumerologyProfilesManager
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.DeckStore
import me.lanlavan.tarotnumerology.tarot.OnDeckSelectedListener
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.tarot.TarotCardStatsDB
import me.lanlavan.tarotnumerology.tarot.UserSpreadsManager
import me.lanlavan.tarotnumerology.ui.forecasting.DailyForecastPopUp
import me.lanlavan.tarotnumerology.utils.BillingUtils
import me.lanlavan.tarotnumerology.utils.UserAccount
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import org.json.JSONObject

/**
 * Implements OnDeckSelectedListener so that choosing a deck rebuilds the drawer, and
 * UpNavigationHandler, whose refresh rebuilds the numerology drawer.
 */
class MainActivity : AppCompatActivity(), OnDeckSelectedListener, UpNavigationHandler {

    /**
     * Assigned once in onCreate and again in setupDrawer; onPostCreate and onConfigurationChanged
     * act on whichever toggle was stored last.
     */
    lateinit var toggle: ActionBarDrawerToggle
    private lateinit var drawerNavView: NavigationView
    lateinit var bottomNavView: BottomNavigationView
    /**
     * Written by the bottom-nav listener when a tab is chosen. That listener rebuilds the deck
     * drawer whenever the previous state was not TAROT, and selectBottomNavItem reads it to pick
     * navigation arguments.
     */
    var deckTypeState: DeckTypeState = DeckTypeState.TAROT
    /**
     * viewModels() returns a Lazy, so the AdViewModel is created, scoped to this activity, only
     * when value is first read.
     */
    val ads: Lazy<AdViewModel> = viewModels()
    private lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var navController: NavController
    /**
     * Assigned in onCreate before setContentView; setupDrawer reads it, so it must not be called
     * before onCreate has set it.
     */
    lateinit var binding: ActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null) // the saved state is not passed to the superclass

        // Runs before any intent handling, account work or singleton access below.
        AppStartup.init()

        val intent: Intent = intent
        val action: String? = intent.action
        val type: String? = intent.type
        val data: Uri? = intent.data

        // All three of action, MIME type and data must be present, on first creation only. Here
        // the filter is by MIME type, while onNewIntent also accepts a matching path suffix.
        if (savedInstanceState == null && action != null && type != null && data != null) {
            // Imports run only on a fresh create, so an activity recreated with a saved state does
            // not import the file in its launch intent a second time.
            if (action == Intent.ACTION_VIEW && (type == "application/octet-stream" || type == "application/json")) {
                // Handle the Intent
                handleIntent(intent, data)
            }
        }

        // initializes UserAccount
        UserAccount.getInstance(this)

        // A stored sign-in is restored while no session is open. The result
        // callback deliberately does nothing.
        if (UserAccount.getInstance(this).hasStoredCredentials() && !UserAccount.getInstance(this).isLoggedIn()) {
            UserAccount.getInstance(this).loginWithStoredCredentials { _, _ ->

            }
        }

        // The numerology dictionary is initialised before the profile drawer or any fragment can
        // read from it.
        NumerologyDictionary.initialize(this)
        // The first-launch time is written only while the key is absent, so later launches keep
        // the original timestamp. When getEncryptedPreferences returns null, the step is skipped.
        getEncryptedPreferences()?.let { sharedPreferences ->
            if (!sharedPreferences.contains("first_install_date_time_key")) {
                sharedPreferences.edit().putLong("first_install_date_time_key", System.currentTimeMillis()).apply()
            }
        }

        // The local val is used for the rest of onCreate, and the field copy serves the other
        // methods.
        val binding = ActivityBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        // The toolbar must be the support action bar before the toggle and
        // setupActionBarWithNavController attach to it.
        setSupportActionBar(binding.toolbar)

        //Setup toggle
        toggle =
            ActionBarDrawerToggle(
                this,
                binding.drawerLayout,
                binding.toolbar,
                StringResources.navigation_drawer_open,
                StringResources.navigation_drawer_close
            )
        toggle.syncState()
        binding.drawerLayout.addDrawerListener(toggle)

        // Set up navigation controller
        val navHostFragment =
            supportFragmentManager.findFragmentById(ResourceIds.nav_host_fragment) as NavHostFragment
        // The NavHostFragment is found by id in the layout just set, so setContentView has to come
        // first; the cast fails if that id holds some other fragment type.
        navController = navHostFragment.navController

        // Define your app's top-level destinations
        val appBarConfiguration =
            AppBarConfiguration.Builder(
                setOf(
                    ResourceIds.favSpreads,
                    ResourceIds.numerologyUserProfile,
                    ResourceIds.forecastingHome,
                    ResourceIds.appSettingsMain
                )
            )
                .setOpenableLayout(binding.drawerLayout)
                .setFallbackOnNavigateUpListener { false }
                .build()
        // The four bottom tabs are top-level, so on them the toolbar shows the drawer icon instead
        // of an up arrow. The fallback listener returns false, so an up action with nothing to pop
        // reports failure and onSupportNavigateUp then defers to the superclass.
        this.appBarConfiguration = appBarConfiguration

        // Destination labels and the up or drawer icon in the action bar now follow the
        // NavController.
        setupActionBarWithNavController(navController, appBarConfiguration)

        // Set up BottomNavigationView
        bottomNavView = binding.navView
        // Installs the default tab-to-destination listener; the setOnItemSelectedListener call
        // further down replaces it with the custom handling.
        bottomNavView.setupWithNavController(navController)

        drawerNavView = binding.navViewDrawer

        // Sets the graph explicitly, so the start destination comes from this graph resource
        // rather than from any restored navigation state.
        navController.setGraph(NavGraphIds.nav_graph_fav_spreads)

        // Builds the drawer for the selected deck's type, matching the initial TAROT state.
        updateDrawerMenu()

        if (savedInstanceState != null) {
            // Posting the toast to the main looper shows it after onCreate has returned.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(
                    this,
                    StringResources.toast_dropping_nav_controller_saved_state,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Handle bottom navigation item selection
        bottomNavView.setOnItemSelectedListener { item ->
            if (deckTypeState != DeckTypeState.TAROT) {
                // Whenever the previous tab was not TAROT, the deck drawer is rebuilt first. The
                // numerology, forecasting and settings branches below then replace it with their
                // own menu.
                updateDrawerMenu()
            }

            // args are built from the tapped item. Tapping the numerology tab passes the
            // profile-reset bundle; other tabs pass null.
            val bundle: Bundle?
            val args = when (item.itemId) {
                ResourceIds.numerologyUserProfile -> {
                    //reset numerology profile on tab click
                    bundle = Bundle().apply {
                        // An empty profileKey with newProfile false is the reset bundle;
                        // selectBottomNavItem builds the same one for NUMEROLOGY.
                        putString("profileKey", "")
                        putBoolean("newProfile", false)
                    }
                    bundle
                }

                else -> {null }
            }
            // Each branch records the new deckTypeState before navigating. Numerology, forecasting
            // and settings return early when already on their destination, so a repeated tap keeps
            // the current screen and back stack; favourite spreads always navigates.
            when (item.itemId) {
                ResourceIds.favSpreads -> {
                    deckTypeState = DeckTypeState.TAROT
                    // The drawer is not rebuilt here; the check above the when has already
                    // restored the deck drawer if it was needed.
                    navController.navigate(ResourceIds.favSpreads, args)
                    return@setOnItemSelectedListener true
                }

                ResourceIds.numerologyUserProfile -> {
                    deckTypeState = DeckTypeState.NUMEROLOGY
                    // The numerology drawer is rebuilt on every tap of this tab, even when
                    // navigation is skipped because its screen is already shown.
                    updateNumerologyDrawerMenu()
                    if (navController.currentDestination?.id == ResourceIds.numerologyUserProfile) {
                        return@setOnItemSelectedListener true
                    }
                    navController.navigate(ResourceIds.numerologyUserProfile, args)
                    return@setOnItemSelectedListener true
                }

                ResourceIds.forecastingHome -> {
                    deckTypeState = DeckTypeState.FORECASTING
                    // inflateDrawerMenu clears the drawer before inflating, so the forecasting
                    // menu fully replaces whatever was shown.
                    inflateDrawerMenu(MenuIds.drawer_menu_forecasting)
                    if (navController.currentDestination?.id == ResourceIds.forecastingHome) {
                        return@setOnItemSelectedListener true
                    }
                    navController.navigate(ResourceIds.forecastingHome, args)
                    return@setOnItemSelectedListener true
                }

                ResourceIds.appSettingsMain -> {
                    deckTypeState = DeckTypeState.SETTINGS
                    inflateDrawerMenu(MenuIds.drawer_menu_settings)
                    if (navController.currentDestination?.id == ResourceIds.appSettingsMain) {
                        return@setOnItemSelectedListener true
                    }
                    navController.navigate(ResourceIds.appSettingsMain, args)
                    return@setOnItemSelectedListener true
                }
            }

            // Unknown item ids return false, so the bottom bar does not mark them as selected.
            false
        }

        // Handle navigation drawer item selection
        drawerNavView.setNavigationItemSelectedListener(DrawerMenuItemListener(this))

        // Listen for destination changes
        navController.addOnDestinationChangedListener(DestinationChangeListener(this))

        // Handle toolbar navigation click
        binding.toolbar.setNavigationOnClickListener {
            navController.navigateUp()
        }

        // Runs after the listeners above. It sets the toolbar as the action bar again and stores a
        // newly built toggle in toggle.
        setupDrawer()
        // lifecycleScope runs this on the main dispatcher and cancels it with the activity. The
        // getInstance calls only create these singletons ahead of use, and their results are
        // discarded.
        lifecycleScope.launch {
            DeckLibrary.getInstance(applicationContext)
            DeckStore.getInstance(applicationContext)
            BillingUtils.getInstance(applicationContext)
            AIServicesManager.getInstance(applicationContext)
        }

        //check if we have updates to display
        val prefs = getSharedPreferences("WhatsNewPrefs", MODE_PRIVATE)
        // Null on first install or after app data is cleared, which selects the branch that
        // collects entries of every version.
        val lastAppVersion = prefs.getString("WhatsNew.lastAppVersion", null)

        //load whats new support file
        val whatsNewFile = "support/whats_new.json"
        val jsonString =
            try {
                // A missing or unreadable asset falls back to an empty object, so no entries are
                // collected and no dialog is shown.
                assets.open(whatsNewFile).bufferedReader().use { it.readText() }
            } catch (e: IOException) {
                "{}"
            }
        val whatsNewJson = JSONObject(jsonString)
        val updatedFeatures = mutableListOf<WhatsNewItem>()

        if (lastAppVersion == null) {
            //collect the entries of all versions
            val keys = whatsNewJson.keys()
            while (keys.hasNext()) {
                val version = keys.next()
                val versionItems = whatsNewJson.getJSONArray(version)
                ClassUtils.parseEntries(versionItems, updatedFeatures, version)
            }
        } else {
            val keys = whatsNewJson.keys()
            while (keys.hasNext()) {
                val version = keys.next()
                // A key must be newer than the stored version and not newer than the running one.
                // For example, with 1.2 stored and the app at 1.4, keys 1.3 and 1.4 are kept,
                // while 1.2 and 1.5 are skipped.
                if (ClassUtils.compareVersions(version, lastAppVersion) > 0) {
                    // The package info is read again for each newer key, and versionName is the
                    // string compared, not the numeric version code.
                    val packageInfo = packageManager.getPackageInfo(packageName, 0)
                    val currentVersionCode = packageInfo.versionName
                    // show only items that are less than or equal to the current version code
                    if (ClassUtils.compareVersions(currentVersionCode, version) >= 0) {
                        val versionItems = whatsNewJson.getJSONArray(version)
                        ClassUtils.parseEntries(versionItems, updatedFeatures, version)
                    }
                }
            }
        }

        // sort the updatedFeatures by priority and take the top 4
        val top4UpdatedFeatures = updatedFeatures.sortedWith(SortComparator.SORT_BY_PRIORITY).take(4)

        //show dialog if there are updates to display
        if (top4UpdatedFeatures.isNotEmpty()) {
            // Inflate the custom layout for the MaterialDialog
            val customLayout = View.inflate(this, LayoutIds.whats_new_layout, null)

            // Get references to the ImageViews and TextViews in the custom layout
            val featureIcons = listOf(
                customLayout.findViewById<ImageView>(ResourceIds.featureIcon1),
                customLayout.findViewById<ImageView>(ResourceIds.featureIcon2),
                customLayout.findViewById<ImageView>(ResourceIds.featureIcon3),
                customLayout.findViewById<ImageView>(ResourceIds.featureIcon4)
            )

            val featureInfos = listOf(
                customLayout.findViewById<TextView>(ResourceIds.featureInfo1),
                customLayout.findViewById<TextView>(ResourceIds.featureInfo2),
                customLayout.findViewById<TextView>(ResourceIds.featureInfo3),
                customLayout.findViewById<TextView>(ResourceIds.featureInfo4)
            )

            // All four slots start hidden, so only as many rows as there are features become
            // visible; with two features, slots three and four stay gone.
            featureIcons.forEach { it.visibility = View.GONE }
            featureInfos.forEach { it.visibility = View.GONE }


            val mdRenderer = MarkdownRenderer.create(this)
            // Set the values for each feature
            top4UpdatedFeatures.take(4).forEachIndexed { index, feature ->

                val imageView = featureIcons[index]
                // The icon is found by its drawable name at runtime, and getIdentifier returns 0
                // when no drawable has that name. The icon is then tinted white with SRC_IN.
                imageView.setImageResource(imageView.context.resources.getIdentifier(feature.iconName, "drawable", imageView.context.packageName))
                imageView.setColorFilter(ContextCompat.getColor(imageView.context, android.R.color.white), PorterDuff.Mode.SRC_IN)
                imageView.visibility = View.VISIBLE

                val textView = featureInfos[index]
                // Each row is rendered as Markdown, with the title as a level-three heading and
                // the text on the next line.
                val renderString = "### ${feature.title} \n${feature.text}"
                mdRenderer.render(textView, renderString)
                textView.visibility = View.VISIBLE
            }

            // Create and show the MaterialDialog
            val dialog = MaterialDialog(this).apply {
                customView(
                    view = customLayout,
                    noVerticalPadding = true
                )
                // With auto-dismiss off, the dialog relies on the getStartedButton listener set
                // below to call dismiss.
                noAutoDismiss()
            }
            dialog.show()

            // Set up button click listeners as needed
            customLayout.findViewById<Button>(ResourceIds.getStartedButton).apply {
                setOnClickListener { dialog.dismiss() }
            }

        }

        // The current versionName is stored on every launch, whether or not a dialog appeared, so
        // a later launch of the same version finds nothing newer to show.
        prefs.edit().putString("WhatsNew.lastAppVersion", packageManager.getPackageInfo(packageName, 0).versionName).apply()
    }

    //Handle import requests from other Apps
    private fun handleIntent(intent: Intent, uri: Uri) {
        // The import is chosen by the file's display name from the content resolver, not by its
        // MIME type. Every outcome is reported by a toast posted to the main looper, including
        // SecurityException and any other exception.
        try {
            // Keeps the read permission when the Intent offers a persistable grant
            if ((intent.flags and Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0) {
                // Only read access is persisted, and only when the sender offered a persistable
                // grant.
                val takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                contentResolver.takePersistableUriPermission(uri, takeFlags)
            }
            contentResolver.getType(uri)

            val cursor = contentResolver.query(uri, null, null, null, null)
            // use closes the cursor. A null cursor, an empty result or a missing DISPLAY_NAME
            // column each give a null name, which falls through to the no-handler toast.
            val displayName = cursor?.use {
                if (it.moveToFirst()) {
                    val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (nameIndex >= 0) it.getString(nameIndex) else null
                } else null
            }

            // Suffixes are checked from most specific upward: a name ending in .spreads does not
            // end in .spread, so the two branches never overlap.
            if (displayName != null && displayName.endsWith(".spread")) {
                // The content is resolved to a local path and read whole as text before parsing; a
                // null result from readSpreadFile is reported as a read failure.
                val filePath = UriFileUtils.getFilePath(this, uri)

                val spread = SavedSpreadsManager.getInstance(this).readSpreadFile(File(filePath).readText())
                if (spread == null) {
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(
                            this,
                            StringResources.failed_read_spread_file,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    // Save the parsed spread
                    SavedSpreadsManager.getInstance(this).saveSpread(spread)
                    // The toast names the spread by its question, or by a fixed fallback when the
                    // question is null.
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(
                            this,
                            (spread.question ?: "A Spread") + " " + getString(StringResources.import_success),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            } else if (displayName != null && displayName.endsWith(".spreads")) {
                // Handle .spreads file import
                val filePath = UriFileUtils.getFilePath(this, uri)

                // The count arrives through a callback, so the toast is posted to the main looper
                // whichever thread runs it. Zero reports an empty list, and any other count is
                // shown in the success message.
                SavedSpreadsManager.getInstance(this).importSpreadListFile(File(filePath).readText()) { count ->
                    if (count == 0) {
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(
                                this,
                                StringResources.no_spreads_in_spread_list,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(
                                this,
                                getString(StringResources.import_success_N_spreads, count),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

            } else if (displayName != null && displayName.endsWith(".csl")) {
                // Handle .csl file import
                val filePath = UriFileUtils.getFilePath(this, uri)

                // A new UserSpreadsManager is created for each import, and its boolean callback
                // picks the success or failure toast.
                UserSpreadsManager().importSpreadLayoutFile(this, File(filePath).readText()) { success ->
                    if (success) {
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(
                                this,
                                StringResources.import_spread_layout_success,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(
                                this,
                                StringResources.failed_read_layout_file,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }

            } else {
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(
                        this,
                        StringResources.no_app_to_handle_file,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

        } catch (e: SecurityException) {
            // SecurityException is caught before the general handler so that a refused URI
            // permission gets its own message. Every other exception, from any of the three import
            // kinds, shows the spread read-failure text.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(
                    this,
                    StringResources.import_permission_denied,
                    Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: Exception) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(
                    this,
                    StringResources.failed_read_spread_file,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Syncing after the activity's state is restored lets the drawer indicator match whether
        // the drawer is open.
        toggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Lets the toggle reload its resources for the new configuration.
        toggle.onConfigurationChanged(newConfig)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState) //this is a default impl
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 2001 with a granted first result continues in Forecaster; denials and
        // other codes do nothing here.
        if (requestCode == 2001 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Forecaster.onPermissionGranted(this)
        }
    }

    /**
     * Runs on every return to the foreground, so the stats check and the daily popup check repeat
     * each time.
     */
    override fun onResume() {
        super.onResume()

        // Check and update stats when app comes to foreground
        TarotCardStatsDB.getInstance(this).checkAndUpdateLunarCycleAndYearStats()

        //check for daily forecast
        val isPopupOff = ForecastDayPopUpFormat.values()[
            AppPreferences.sharedPreferences.getInt(
                "DailyForecastPopUpFormat",
                ForecastDayPopUpFormat.Off.ordinal
            )
        ] == ForecastDayPopUpFormat.Off

        // The stored setting is an ordinal of ForecastDayPopUpFormat that defaults to Off, so the
        // popup appears only after the user picks another format.
        if (!isPopupOff) {
            val prefs = getSharedPreferences("MainActivityPrefs", MODE_PRIVATE)
            val lastDailyForecast = prefs.getString("lastDailyForecast", null)

            val dailyForecastsMap = Forecaster.loadDailyForecasts(this)
            val today = Calendar.getInstance().clone() as Calendar
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            // The key is the local date as year-month-day in SimpleDateFormat's yyyy-MM-dd
            // pattern, so a forecast is found only if its map key uses the same pattern.
            val todayKey = sdf.format(today.time)
            val todayForecast: DailyForecast? = dailyForecastsMap[todayKey]

            //show daily forecast popup on the first open of the day
            if (lastDailyForecast != todayKey && todayForecast != null) {
                // Shown at most once per day, because today's key is saved right after. A day with
                // no forecast saves nothing, so a forecast that appears later that day can still
                // pop up.
                val dialog = DailyForecastPopUp()
                dialog.show(
                    supportFragmentManager,
                    "DailyForecastPopUp"
                )

                getSharedPreferences("MainActivityPrefs", MODE_PRIVATE)
                    .edit()
                    .putString("lastDailyForecast", todayKey)
                    .apply()
            }
        }
    }

    /**
     * Sets the toolbar as the action bar again, then builds a new ActionBarDrawerToggle, stores it
     * in toggle and adds it as a drawer listener.
     */
    private fun setupDrawer() {
        setSupportActionBar(binding.toolbar)
        // Attach ActionBarDrawerToggle
        toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.toolbar,
            StringResources.navigation_drawer_open,
            StringResources.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        // Sync the toggle state
        toggle.syncState()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent instead of the one that started
        // the activity.
        setIntent(intent)
        val action: String? = intent.action
        val type: String? = intent.type
        val data: Uri? = intent.data

        // There is no saved-state check here, because this runs only for an intent delivered to
        // the live activity.
        if (action != null && type != null && data != null) {
            // Matching is on the MIME type or the URI path suffix here; handleIntent then uses
            // the display name.
            if (action == Intent.ACTION_VIEW && (type == "application/octet-stream" || type == "application/json"
                        || data.path?.endsWith(".spread") == true
                        || data.path?.endsWith(".spreads") == true
                        || data.path?.endsWith(".csl") == true)
            ) {
                // Handle the Intent
                handleIntent(intent, data)
            }
        }
    }

    fun inflateDecksMenu(groupId: Int, menu: Menu) {
        // The item with this id must exist in menu and own a submenu, which receives the deck
        // entries.
        val decksSubmenu = menu.findItem(groupId).subMenu
        val menuInflater = MenuInflater(this)
        menuInflater.inflate(MenuIds.submenu_decks, decksSubmenu)
    }

    private fun inflateDrawerMenu(menuId: Int) {
        // Clearing first keeps the inflated items from being added to the previous menu.
        drawerNavView.menu.clear()
        drawerNavView.inflateMenu(menuId)
    }

    // Update drawer menu when a deck is selected
    override fun onDeckSelected(position: Int) {
        // The position is not used; the drawer is rebuilt from DeckManager's selected deck.
        updateDrawerMenu()
    }

    /**
     * Rebuilds the drawer in two passes over the selected deck's type. The first pass adds that
     * type's menu resource, header title and deck submenu, and the second adds a library submenu
     * listing the deck's books. A null or unmatched type falls to the general cartomancy menu and
     * library.
     */
    private fun updateDrawerMenu() {
        drawerNavView.menu.clear()
        // Relies on the drawer having a header at index 0 that holds the title text view.
        val headerView = drawerNavView.getHeaderView(0)
        val subHeaderTextView =
            headerView.findViewById<TextView>(ResourceIds.nav_header_main_title)

        when (DeckManager.getInstanceWithSelectedDeck(this).deck.type?.id) {
            TarotDeckCartomancyType.Tarot -> {
                drawerNavView.inflateMenu(MenuIds.drawer_menu_tarot)
                subHeaderTextView.text = getString(StringResources.nav_drawer_header_title_tarot)
                inflateDecksMenu(ResourceIds.nav_item_decks, drawerNavView.menu)
            }
            TarotDeckCartomancyType.Lenormand -> {
                drawerNavView.inflateMenu(MenuIds.drawer_menu_lenormand)
                subHeaderTextView.text =
                    getString(StringResources.nav_drawer_header_title_lenormand)
                inflateDecksMenu(ResourceIds.nav_item_decks, drawerNavView.menu)
            }
            TarotDeckCartomancyType.Oracle -> {
                drawerNavView.inflateMenu(MenuIds.drawer_menu_oracle)
                subHeaderTextView.text = getString(StringResources.nav_drawer_header_title_oracle)
                inflateDecksMenu(ResourceIds.nav_item_decks, drawerNavView.menu)
            }
            TarotDeckCartomancyType.Kipper -> {
                drawerNavView.inflateMenu(MenuIds.drawer_menu_kipper)
                subHeaderTextView.text = getString(StringResources.nav_drawer_header_title_kipper)
                inflateDecksMenu(ResourceIds.nav_item_decks, drawerNavView.menu)
            }
            TarotDeckCartomancyType.Runes -> {
                drawerNavView.inflateMenu(MenuIds.drawer_menu_runes)
                subHeaderTextView.text = getString(StringResources.nav_drawer_header_title_runes)
                inflateDecksMenu(ResourceIds.nav_item_decks, drawerNavView.menu)
            }
            else -> {
                drawerNavView.inflateMenu(MenuIds.drawer_menu_cartomancy_all)
                subHeaderTextView.text = getString(StringResources.cartomancy)
                inflateDecksMenu(ResourceIds.nav_item_decks, drawerNavView.menu)
            }
        }

        // The selected deck is read again, and this second when only picks the library title and
        // its submenu id, defaulting to tarot before the match.
        val deckManager = DeckManager.getInstanceWithSelectedDeck(this)
        var title = getString(StringResources.tarot_library)
        var itemId = ResourceIds.nav_item_drawer_tarot_library
        when (deckManager.deck.type?.id) {
            TarotDeckCartomancyType.Tarot -> {
                title = getString(StringResources.tarot_library)
                itemId = ResourceIds.nav_item_drawer_tarot_library
            }
            TarotDeckCartomancyType.Lenormand -> {
                title = getString(StringResources.lenormand_library)
                itemId = ResourceIds.nav_item_drawer_lenormand_library
            }
            TarotDeckCartomancyType.Oracle -> {
                title = getString(StringResources.oracle_library)
                itemId = ResourceIds.nav_item_drawer_oracle_library
            }
            TarotDeckCartomancyType.Kipper -> {
                title = getString(StringResources.kipper_library)
                itemId = ResourceIds.nav_item_drawer_kipper_library
            }
            TarotDeckCartomancyType.Runes -> {
                title = getString(StringResources.runes_library)
                itemId = ResourceIds.nav_item_drawer_runes_library
            }
            else -> {
                title = getString(StringResources.cartomancy_library)
                itemId = ResourceIds.nav_item_drawer_cartomancy_library
            }
        }

        drawerNavView.menu.removeGroup(itemId)
        val booksSubmenu = drawerNavView.menu.addSubMenu(
            Menu.NONE,
            itemId, 0, title
        )
        booksSubmenu.item.icon = ContextCompat.getDrawable(this, DrawableResources.ic_school)

        // A null library leaves the submenu empty. Each book gets a new View.generateViewId id, so
        // book item ids change on every rebuild.
        val books = deckManager.deck.library

        // Add additional menu items below the inflated items
        books?.forEach { book ->
            booksSubmenu.add(itemId, View.generateViewId(), Menu.NONE, book.title)
                .setIcon(
                    ContextCompat.getDrawable(
                        this,
                        DrawableResources.baseline_menu_book_24
                    )
                )
        }
    }

    /**
     * Replaces the drawer with the numerology menu and titles the user-profile item with the
     * stored full name. It then lists every saved profile under a friends-and-family submenu.
     * Called when the numerology tab is tapped, and from onProfileDataChanged and refresh.
     */
    private fun updateNumerologyDrawerMenu() {
        // Clear the existing menu items
        drawerNavView.menu.clear()

        // Inflate the new menu
        drawerNavView.inflateMenu(
            MenuIds.drawer_menu_numerology
        )
        var title = AppPreferences.sharedPreferences.getString(
            "UsersFullName",
            ""
        )
        // An empty or missing name keeps the title from the menu resource.
        if (title?.isNotEmpty() == true) {
            try {
                val userProfileItem =
                    drawerNavView.menu.findItem(ResourceIds.nav_item_drawer_user_profile)
                userProfileItem?.let {
                    it.title = title
                }
            } catch (e: Exception) {
                // ignore failures while updating the profile item
            }
        }
        var freindsAndFamilyTitle = getString(StringResources.friends_family)
        // Retrieve all numerology profiles from the NumerologyProfilesManager
        val numerologyProfilesManager = NumerologyProfilesManager(this)
        // Profiles are read from storage on each rebuild; with none, the submenu shows only its
        // header.
        val allNumerologyProfiles = numerologyProfilesManager.readAllProfiles()

        drawerNavView.menu.removeGroup(ResourceIds.nav_item_drawer_group_friends_family)
        val familyAndFriendsSubmenu = drawerNavView.menu.addSubMenu(
            Menu.NONE,
            ResourceIds.nav_item_drawer_group_friends_family,
            0,
            freindsAndFamilyTitle
        )
        familyAndFriendsSubmenu.item.icon =
            ContextCompat.getDrawable(this, DrawableResources.ic_group_people)

        for (numerologyProfile in allNumerologyProfiles) {
            // Ids are generated afresh on every rebuild, so a profile's menu item id is not stable
            // between calls.
            val itemId = View.generateViewId()
            val menuItem = familyAndFriendsSubmenu.add(ResourceIds.nav_item_drawer_group_friends_family, itemId, Menu.NONE, numerologyProfile.name)
            menuItem.icon = ContextCompat.getDrawable(this, DrawableResources.ic_person)
        }
    }

    fun navigateTo(item: Int, navigate: Boolean) = selectBottomNavItem(item, navigate)

    /**
     * Lets a screen that saved or deleted a profile rebuild the drawer's profile list.
     */
    fun onProfileDataChanged() = updateNumerologyDrawerMenu()

    // The profile screen edited the user's name, which the numerology drawer shows.
    override fun refresh() = updateNumerologyDrawerMenu()

    // Fun to check Bottom Menu Tab & Navigate
    fun selectBottomNavItem(item: Int, navigate: Boolean) {
        // Setting selectedItemId runs the item-selected listener from onCreate, which updates
        // deckTypeState before the branch below reads it.
        bottomNavView.selectedItemId = item
        if (navigate) {
            var bundle: Bundle? = null
            val hostFragment =
                supportFragmentManager.findFragmentById(ResourceIds.nav_host_fragment) as NavHostFragment
            val visibleFragment = hostFragment.navController
            val currentDest = visibleFragment.currentDestination?.id

            // For example, after the numerology tab is selected, deckTypeState is NUMEROLOGY, so
            // the current destination is opened again with an empty profileKey and newProfile
            // false. Every other state opens it without arguments.
            bundle = when (deckTypeState) {
                DeckTypeState.NONE -> { null }

                DeckTypeState.NUMEROLOGY -> { //reset numerology profile on tab click
                    Bundle().apply {
                        putString("profileKey", "")
                        putBoolean("newProfile", false)
                    }
                }
                DeckTypeState.TAROT -> { null }
                DeckTypeState.FORECASTING -> { null }
                else -> { null }
            }

            // The current destination's id is navigated to again; when there is no current
            // destination, nothing happens.
            currentDest?.let {
                if (bundle != null) visibleFragment.navigate(it, bundle) else visibleFragment.navigate(
                    it
                )
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up uses the top-level set, so on those four destinations it opens the drawer. Otherwise
        // it pops the back stack, or defers to the superclass when there is nothing to pop.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }
}
