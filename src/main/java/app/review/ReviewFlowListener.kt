package app.review

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

/**
 * Play in-app review after a well-rated AI reading (kind 6 a spread's reading, 7 the retro reading
 * pop-up, 8 the retro reading screen): once the review flow is granted it is launched over the
 * owner's activity, which extra is. On the favourites screen (kind 9, two days after install) extra
 * is that delay, the activity is the fragment's, and the shown review is logged.
 */
class ReviewFlowListener(val owner: Any, val manager: ReviewManager, val extra: Any, val kind: Int) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        val activity = extra as? Activity ?: (owner as Fragment).activity
        if (task.isSuccessful && activity != null) {
            val flow = manager.launchReviewFlow(activity, task.result)
            if (kind == 9) flow.addOnCompleteListener {
                FirebaseAnalytics.getInstance(activity).logEvent("share", Bundle().apply {
                    putString("item_id", (extra as Ref.IntRef).element.toString())
                    putString("content_type", "rated")
                    putString("method", "success")
                })
            }
        }
    }
}
