package app.review

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * Play in-app review after a well-rated AI reading (kind 6 a spread's reading, 7 the retro reading
 * pop-up, 8 the retro reading screen): once the review flow is granted it is launched over the
 * owner's activity.
 */
class ReviewFlowListener(val owner: Any, val manager: ReviewManager, val activity: Activity, val kind: Int) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            manager.launchReviewFlow(activity, task.result)
        }
    }
}
