package tarotviews

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import me.lanlavan.tarotnumerology.ui.tarot.BrowseSpreads
import me.lanlavan.tarotnumerology.ui.tarot.CategorySpreadsList

/**
 * The spread browser's pages: one CategorySpreadsList for each category of the browser's
 * cartomancy type, reporting its picks to the listener.
 */
class SpreadPagerAdapter(private val browser: BrowseSpreads, private val listener: SpreadListener) :
    FragmentStateAdapter(browser) {

    override fun getItemCount() = browser.spreadCategories.categories.size

    override fun createFragment(position: Int): Fragment {
        val category = browser.spreadCategories.categories[position]
        return CategorySpreadsList().apply {
            arguments = bundleOf("catID" to (category.id ?: 0), "cartomancy" to (category.type ?: 0))
            spreadListener = listener
        }
    }
}
