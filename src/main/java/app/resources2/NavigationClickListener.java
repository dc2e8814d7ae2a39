/*
 * Handles taps on the main activity's toolbar navigation button. A selector fixed at construction
 * chooses the action: open the drawer, go up, or go up only while the drawer indicator is off.
 */
package app.resources2;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;

import androidx.appcompat.app.ActionBarDrawerToggle;
import kotlin.jvm.internal.Intrinsics;
import app.work.ActivityBinding;
import me.lanlavan.tarotnumerology.MainActivity;

public final class NavigationClickListener
implements View.OnClickListener {
    /**
     * 0 opens the drawer, 1 always navigates up, and any other value navigates up only when the
     * toggle's drawer indicator is disabled.
     */
    public final int selector;
    public final MainActivity activity;

    public NavigationClickListener(MainActivity mainActivity, int selector) {
        this.selector = selector;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        switch (this.selector) {
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActionBarDrawerToggle toggle = activity.toggle;
                if (toggle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toggle");
                    throw null;
                }
                // While the indicator is on, a tap does nothing in this branch.
                if (!toggle.isDrawerIndicatorEnabled()) {
                    NavController navController = activity.navController;
                    if (navController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    navController.navigateUp();
                    return;
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                NavController navController = activity.navController;
                if (navController != null) {
                    navController.navigateUp();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            // Case 0 has no body, so control leaves the switch and runs the drawer-opening code
            // below; the other cases return first.
            case 0: 
        }
        // Each branch throws through throwUninitializedPropertyAccessException if the activity
        // field it reads has not been set yet.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ActivityBinding binding = activity.binding;
        // GravityCompat.START opens the drawer on the layout's start edge, which is left or right
        // depending on text direction.
        if (binding != null) {
            ((DrawerLayout) binding.drawerLayout).openDrawer(GravityCompat.START);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
