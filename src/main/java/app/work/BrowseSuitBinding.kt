package app.work

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.saeed.infiniteflow.lib.FinitePagerContainer

/** The views of fragment_browse_suit that BrowseSuit looks up: the card list and the card pager. */
class BrowseSuitBinding(
    val list: RecyclerView,
    val pagerContainer: FinitePagerContainer,
    val viewPager: ViewPager2,
    val root: FrameLayout
)
