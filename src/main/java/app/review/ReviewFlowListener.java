package app.review;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Ref;

/**
 * Receives the answer to ReviewManager.requestReviewFlow and, when Play hands out a review, shows
 * it over the screen's activity. The screen is owner; extra is its activity (kinds 6 to 8) or, for
 * FavSpreads (kind 9), the prompt delay, the activity then being the fragment's; FavSpreads logs
 * the shown review with that delay.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final Object owner;
    public final ReviewManager manager;
    public final Object extra;
    public final int kind;

    public ReviewFlowListener(Object owner, ReviewManager manager, Object extra, int kind) {
        this.owner = owner;
        this.manager = manager;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        Activity activity = extra instanceof Activity ? (Activity) extra : ((Fragment) owner).getActivity();
        if (task.isSuccessful() && activity != null) {
            Task<Void> flow = manager.launchReviewFlow(activity, task.getResult());
            if (kind == 9) {
                flow.addOnCompleteListener(done -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", String.valueOf(((Ref.IntRef) extra).element));
                    bundle.putString("content_type", "rated");
                    bundle.putString("method", "success");
                    FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
                });
            }
        }
    }
}
