/*
 * Builds a themed AppCompatActivity by hand, places a NavHostFragment for the help and support
 * graph in its content view, and checks two rows of that screen. When no browser is found, the
 * known issues row must show an alert whose title, message and button text come from string
 * resources. The open support case row must navigate to the support screen. A repeat tap on the
 * same row view must then leave the destination unchanged instead of failing. Every click is
 * followed by idling the main looper so fragment transactions and dialogs settle.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.resources2.NavGraphIds;
import app.resources2.StringResources;
import me.lanlavan.tarotnumerology.R;
import resources2.IdResources;

/** Help and support (AppSettingsMain) as the settings graph shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpSupportTest {

    /**
     * Both fields are set by openHelpAndSupport, which each test calls first.
     */
    private AppCompatActivity activity;
    private NavHostFragment host;

    private void openHelpAndSupport() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        // The theme is set before setup so the app theme applies when views inflate; the first
        // test reads the action bar it provides.
        activity.setTheme(R.style.Theme_TarotNumerology);
        controller.setup();
        // create passes the graph through the fragment's arguments, so the host opens at that
        // graph's start destination.
        host = NavHostFragment.create(NavGraphIds.nav_graph_settings_help_support);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        // Idling runs the pending work that inflates the start destination.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void knownIssuesWithoutABrowserExplainsItInAnAlert() {
        openHelpAndSupport();
        // The start screen sets the action bar title to the help_support string.
        assertEquals(activity.getString(StringResources.help_support), activity.getSupportActionBar().getTitle());

        activity.findViewById(IdResources.help_support_item_known_issues).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The alert is filled in through AlertDialogBuilder's params.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(StringResources.no_web_browser_found),
                ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(StringResources.please_install_a_web_browser_to_view_this_content),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getText(android.R.string.ok).toString(),
                alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void openSupportCaseOpensItOnceAndALateSecondTapIsIgnored() {
        openHelpAndSupport();
        // The row view is kept so the second tap reaches this same view after the screen has
        // navigated away.
        View row = activity.findViewById(IdResources.help_support_item_open_support_case);

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NavController nav = host.getNavController();
        assertEquals(IdResources.openSupport, nav.getCurrentDestination().getId());
        // The support screen's button being found shows its layout was inflated into the activity.
        assertNotNull(activity.findViewById(IdResources.open_support_case_button));

        // A second tap that reaches the old screen's listener must not throw.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The destination is still openSupport, so the late tap neither navigated again nor threw.
        assertEquals(IdResources.openSupport, nav.getCurrentDestination().getId());
    }
}
