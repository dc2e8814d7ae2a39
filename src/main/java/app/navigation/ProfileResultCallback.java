/*
 * Handles two kinds of activity result for the numerology user profile fragment, chosen by the
 * type given at construction. For a picked image, it shows a toast on cancellation or on the
 * picker's error. On success, it checks that the file can be opened, shows it in the avatar view
 * and deletes the previous avatar file. It then stores the new URI on the profile and persists it,
 * in shared preferences for the current user or by saving a stored profile. For a permission
 * result, it opens the image picker as soon as any requested permission was granted.
 */
package app.navigation;

import com.github.dhaval2404.imagepicker.ImagePicker;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import preferences.AppPreferences;
import resources2.IdResources;
import kotlin.jvm.internal.Intrinsics;
import me.lanlavan.tarotnumerology.ui.numerology.NumerologyUserProfile;

public final class ProfileResultCallback implements ActivityResultCallback {
    // 0: picked avatar image, otherwise: permission request result
    public final int type;
    public final NumerologyUserProfile profile;

    public ProfileResultCallback(NumerologyUserProfile profile, int type) {
        this.type = type;
        this.profile = profile;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (type) {
            case 0: {
                ActivityResult result = (ActivityResult) obj;
                String error = null;
                int resultCode = result.getResultCode();
                Intent intent = result.getData();
                // Any result code other than OK is either the picker's RESULT_ERROR or is treated
                // as a cancellation.
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode != ImagePicker.RESULT_ERROR) {
                        Toast.makeText(profile.requireContext(), "Task Cancelled", Toast.LENGTH_SHORT).show();
                    } else {
                        Context context = profile.requireContext();
                        if (intent != null) {
                            error = intent.getStringExtra(ImagePicker.EXTRA_ERROR);
                        }
                        // Shows the picker's EXTRA_ERROR text, or a generic message when the
                        // intent or the extra is absent.
                        Toast.makeText(context, error == null ? "Unknown Error!" : error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Uri data = intent != null ? intent.getData() : null;
                    // A successful result must carry a data URI; checkNotNull throws if the intent
                    // or its data is null.
                    Intrinsics.checkNotNull(data);
                    try {
                        // opening the descriptor verifies that the picked file is readable
                        ParcelFileDescriptor descriptor = profile.requireContext().getContentResolver()
                                .openFileDescriptor(data, "r");
                        if (descriptor != null) {
                            try {
                                // The size is read and discarded. The descriptor is closed either
                                // way, and a throw here is rethrown after closing.
                                descriptor.getStatSize();
                            } catch (Throwable t) {
                                kotlin.io.CloseableKt.closeFinally(descriptor, t);
                                throw t;
                            }
                            kotlin.io.CloseableKt.closeFinally(descriptor, null);
                        }
                        View view = profile.getRootView();
                        ImageView avatar = view != null ? (ImageView) view.findViewById(IdResources.imgUserAvatar) : null;
                        if (avatar != null) {
                            avatar.setImageURI(data);
                        }
                        if (profile.getAvatarUri().length() > 0) {
                            File file = new File(kotlin.text.StringsKt.removePrefix(profile.getAvatarUri(), "file://"));
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        String url = data.toString();
                        profile.setAvatarUri(url);
                        if (profile.isCurrentUser()) {
                            SharedPreferences preferences = AppPreferences.sharedPreferences;
                            if (preferences == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                                throw null;
                            }
                            SharedPreferences.Editor editor = preferences.edit();
                            // An empty URI removes the preference key instead of storing an empty
                            // value.
                            if (url.length() == 0) {
                                editor.remove("UsersAvatarURL");
                            } else {
                                editor.putString("UsersAvatarURL", url);
                            }
                            editor.apply();
                        } else if (profile.getProfileKey().length() > 0 && profile.getBirthdate() != 0L) {
                            profile.saveProfile();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(profile.requireContext(), "File not found", Toast.LENGTH_SHORT).show();
                    }
                    data.toString();
                }
                return;
            }
            default: {
                // The map pairs each requested permission with whether it was granted. The picker
                // opens on the first granted entry, and nothing happens if every permission was
                // denied or the map is empty.
                Map<String, Boolean> grants = (Map<String, Boolean>) obj;
                for (Map.Entry<String, Boolean> entry : grants.entrySet()) {
                    if (entry.getValue()) {
                        profile.pickAvatarImage();
                        return;
                    }
                }
                return;
            }
        }
    }
}
