/*
 * Runs one fixed UI action on the main activity, chosen by a selector. Most cases show a long
 * toast about the result of importing a spread or spreads file, and one switches the bottom
 * navigation to the tarot tab. Toast.makeText needs a thread with a Looper, so this must run on
 * such a thread.
 */
package app.resources2;

import android.view.View;
import resources2.IdResources;
import android.widget.Toast;

import com.google.android.material.navigation.NavigationBarView;

import kotlin.jvm.internal.Intrinsics;
import me.lanlavan.tarotnumerology.MainActivity;

public final class ToastRunnable implements Runnable {
    /**
     * Selectors 0 to 5 each have their own case; any other value shows the
     * spread-layout-unreadable message.
     */
    public final int selector;
    public final MainActivity activity;

    public ToastRunnable(MainActivity mainActivity, int selector) {
        this.selector = selector;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (this.selector) {
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Toast.makeText(activity, "Spread layout was unreadable and not imported", Toast.LENGTH_LONG).show();
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Toast.makeText(activity, "Spread layout was imported", Toast.LENGTH_LONG).show();
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Toast.makeText(activity, "Spreads file was unreadable and not imported", Toast.LENGTH_LONG).show();
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                NavigationBarView bottomNavView = activity.bottomNavView;
                if (bottomNavView != null) {
                    // Setting the selected item acts like the user tapping that tab, so the bar's
                    // item-selected listener fires too.
                    bottomNavView.setSelectedItemId(IdResources.navigation_tarot);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomNavView");
                throw null;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The messages for cases 1 and 2 come from string resources, so they follow the
                // app's locale; the others are fixed English text.
                Toast.makeText(activity, activity.getString(StringResources.grant_the_necessary_file_permissions_and_try_again), Toast.LENGTH_LONG).show();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Toast.makeText(activity, activity.getString(StringResources.file_type_was_unrecognised_and_not_imported), Toast.LENGTH_LONG).show();
                return;
            }
            // Case 0 falls out of the switch to the spread-file message below.
            case 0: 
        }
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Toast.makeText(activity, "Spread file was unreadable and not imported", Toast.LENGTH_LONG).show();
    }
}
