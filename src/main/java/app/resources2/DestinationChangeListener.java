/*
 * Switches the main activity's toolbar between two modes on each navigation change. For the listed
 * top-level destinations it shows the drawer toggle, unlocks the drawer and makes the toolbar
 * button open it. For every other destination it hides the toggle, locks the drawer shut, shows a
 * back arrow and makes the button navigate up. It reads the activity's toggle and binding each
 * time, so both must be set before the first change fires.
 */
package app.resources2;

import resources2.IdResources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import kotlin.collections.ArraysKt;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBarDrawerToggle;
import kotlin.jvm.internal.Intrinsics;
import app.work.ActivityBinding;
import me.lanlavan.tarotnumerology.MainActivity;

public final class DestinationChangeListener
implements NavController.OnDestinationChangedListener {
    /**
     * The activity whose toggle, binding and toolbar this listener rewires; it is the only state
     * kept.
     */
    public final MainActivity activity;

    public DestinationChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * NavController calls this after each move. Only the destination's id decides which branch
     * runs, and the bundle is not read.
     */
    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // Top-level destinations show the drawer toggle; all others show a back arrow
        Integer[] topLevelIds = new Integer[]{IdResources.favSpreads, IdResources.numerologyUserProfile, IdResources.forecastingHome, IdResources.appSettingsMain, IdResources.userSpreads, IdResources.savedSpreads, IdResources.browseSpreads, IdResources.deckCollectionManager, IdResources.deckCreator, IdResources.deckStore, IdResources.cartomancyBook, IdResources.numerologySettingsFragment, IdResources.tarotSettingsFragment, IdResources.forecastSettings, IdResources.timingGuide, IdResources.timingSpread, IdResources.cardStatsList, IdResources.appSettingsMain, IdResources.userAccountSettings, IdResources.appInfoSettings, IdResources.retroReadings};
        // The id is boxed and matched by equality against the array viewed as a list;
        // appSettingsMain appears twice, which does not change the result.
        if (ArraysKt.toList(topLevelIds).contains(destination.getId())) {
            ActionBarDrawerToggle toggle = activity.toggle;
            if (toggle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toggle");
                throw null;
            }
            toggle.setDrawerIndicatorEnabled(true);
            // Lock mode 0 is DrawerLayout.LOCK_MODE_UNLOCKED, so the drawer can be swiped open
            // again after leaving a child screen.
            ActivityBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((DrawerLayout) binding.drawerLayout).setDrawerLockMode(0);
            binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Selector 0 makes the toolbar button open the drawer at the start edge.
            NavigationClickListener listener = new NavigationClickListener(activity, 0);
            ((Toolbar) binding.toolbar).setNavigationOnClickListener(listener);
            toggle = activity.toggle;
            if (toggle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toggle");
                throw null;
            }
            // syncState runs last so the toggle redraws its indicator to match the drawer after
            // the changes above.
            toggle.syncState();
        } else {
            ActionBarDrawerToggle toggle = activity.toggle;
            if (toggle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toggle");
                throw null;
            }
            toggle.setDrawerIndicatorEnabled(false);
            // Lock mode 1 is LOCK_MODE_LOCKED_CLOSED, so on child screens the drawer stays shut
            // and cannot be swiped open.
            ActivityBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((DrawerLayout) binding.drawerLayout).setDrawerLockMode(1);
            binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The back arrow is set on the toolbar directly, since the toggle's indicator is now
            // turned off.
            Drawable drawable = ContextCompat.getDrawable(activity, DrawableResources.ic_baseline_arrow_back_24);
            ((Toolbar) binding.toolbar).setNavigationIcon(drawable);
            binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Selector 1 makes the toolbar button call navigateUp on the activity's NavController.
            NavigationClickListener listener = new NavigationClickListener(activity, 1);
            ((Toolbar) binding.toolbar).setNavigationOnClickListener(listener);
        }
    }
}
