/*
 * Handles a button press in a dialog, with the action chosen by a selector fixed at construction.
 * One case removes the shown spread and returns to the navigation start. Another deletes the open
 * numerology profile and reopens the profile screen. A third dismisses a notification-permission
 * dialog and shows a toast. The untyped target must be the type that the chosen case casts it to.
 */
package app.resources2;

import android.view.View;
import resources2.IdResources;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import kotlin.jvm.internal.Intrinsics;
import me.lanlavan.tarotnumerology.MainActivity;
import me.lanlavan.tarotnumerology.numerology.NumerologyProfilesManager;
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager;
import me.lanlavan.tarotnumerology.tarot.Spread;
import me.lanlavan.tarotnumerology.ui.numerology.NumerologyUserProfile;
import me.lanlavan.tarotnumerology.ui.tarot.SpreadView;

public final class DialogClickListener
implements DialogInterface.OnClickListener {
    /**
     * Selector 0 expects a MainActivity as target, 1 expects a NumerologyUserProfile, and any
     * other value expects a SpreadView; a mismatch throws ClassCastException on click.
     */
    public final int selector;
    public final Object target;

    public DialogClickListener(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    /**
     * Only the selector picks the branch, and every branch returns right after its action.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = null;
        Object target = this.target;
        switch (this.selector) {
            default: {
                SpreadView spreadView = (SpreadView) target;
                Intrinsics.checkNotNullParameter(spreadView, "this$0");
                SavedSpreadsManager.Companion companion = SavedSpreadsManager.Companion;
                Context context = spreadView.safeContext;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                    throw null;
                }
                SavedSpreadsManager manager = companion.getInstance(context);
                Spread spread = spreadView.spread;
                // Throws if the view holds no spread, before anything is deleted.
                Intrinsics.checkNotNull(spread);
                manager.deleteSpread(spread);
                NavController navController = spreadView.safeNavController;
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
                    throw null;
                }
                // Pops back to the graph's start destination with inclusive false, so the start
                // screen stays and every screen above it, this spread view included, is removed.
                int startDestinationId = navController.getGraph().getStartDestination();
                navController = spreadView.safeNavController;
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
                    throw null;
                }
                navController.popBackStack(startDestinationId, false);
                return;
            }
            case 1: {
                NumerologyUserProfile profile = (NumerologyUserProfile) target;
                Intrinsics.checkNotNullParameter(profile, "this$0");
                NumerologyProfilesManager profileManager = profile.profileManager;
                if (profileManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("profileManager");
                    throw null;
                }
                // The profile is removed under the name that getFullName returns, and the profile
                // screen is shown again afterwards.
                profileManager.deleteProfile(profile.getFullName());
                FragmentActivity fragmentActivity = profile.getActivity();
                // getActivity can return null or another activity type; in that case the profile
                // is still deleted, but no navigation happens.
                if (fragmentActivity instanceof MainActivity) {
                    mainActivity = (MainActivity) fragmentActivity;
                }
                if (mainActivity != null) {
                    mainActivity.navigateTo(IdResources.numerologyUserProfile, true);
                }
                return;
            }
            case 0: {
                MainActivity activity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Dismisses the dialog first, then shows a short toast.
                dialogInterface.dismiss();
                Toast.makeText(activity, "Notification permission denied.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
