package com.saeed.infiniteflow.lib

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

/**
 * Stand-in for the InfiniteFlow library's pager container (JitPack only, not served here): a
 * FrameLayout around the card pager, which is its first child.
 */
class FinitePagerContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val viewPager: ViewPager2
        get() = getChildAt(0) as ViewPager2
}
