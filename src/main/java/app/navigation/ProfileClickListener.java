/*
 * Handles a click on the numerology user profile fragment, either by navigating to one of three
 * menus or by starting the avatar image flow, depending on the type fixed at construction. The
 * menu branches pass an empty profile key when the profile is the current user and the stored key
 * otherwise. The avatar branch checks the image-read and camera permissions for the running SDK
 * level. If any permission is missing, it launches the fragment's permissionLauncher with both;
 * otherwise it calls pickAvatarImage directly.
 */
package app.navigation;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.FragmentKt;

import kotlin.jvm.internal.Intrinsics;
import me.lanlavan.tarotnumerology.ui.numerology.NumerologyUserProfile;

public final class ProfileClickListener implements View.OnClickListener {
    // 0: name analysis, 1: essence, 2: avatar picker, otherwise: life cycles
    public final int type;
    public final NumerologyUserProfile profile;

    public ProfileClickListener(NumerologyUserProfile profile, int type) {
        this.type = type;
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                // An empty key stands for the current user, so the destination receives "" rather
                // than the profile's own key.
                String profileKey = profile.isCurrentUser() ? "" : profile.getProfileKey();
                FragmentKt.findNavController(profile).navigate(new NameAnalysisMenuDirections(profileKey));
                return;
            }
            case 1: {
                String profileKey = profile.isCurrentUser() ? "" : profile.getProfileKey();
                FragmentKt.findNavController(profile).navigate(new EssenceMenuDirections(profileKey));
                return;
            }
            case 2: {
                String[] permissions;
                // From API 33 onward, images are read through READ_MEDIA_IMAGES; older levels ask
                // for READ_EXTERNAL_STORAGE instead.
                if (Build.VERSION.SDK_INT >= 33) {
                    permissions = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"};
                } else {
                    permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
                }
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(profile.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                        continue;
                    }
                    // This requests the whole pair, not only the permission that failed the check.
                    String[] requested = Build.VERSION.SDK_INT >= 33
                            ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"}
                            : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
                    ActivityResultLauncher<String[]> launcher = profile.permissionLauncher;
                    // permissionLauncher is a late-initialized field, so using it before the
                    // fragment sets it throws an uninitialized-property exception.
                    if (launcher == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("permissionLauncher");
                        throw null;
                    }
                    launcher.launch(requested);
                    return;
                }
                // every permission is already granted
                profile.pickAvatarImage();
                return;
            }
            default: {
                String profileKey = profile.isCurrentUser() ? "" : profile.getProfileKey();
                FragmentKt.findNavController(profile).navigate(new LifeCyclesMenuDirections(profileKey));
                return;
            }
        }
    }
}
