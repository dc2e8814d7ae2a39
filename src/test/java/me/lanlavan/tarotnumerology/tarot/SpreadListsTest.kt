/*
 * Checks favourite and category spread lists. A favourite for a cartomancy type is stored in
 * AppPreferences as its spread id in string form, and FavoriteSpreadsContent.initialize rebuilds
 * the formats from those ids. Category browsing lists the spreads of one numbered category. Both
 * contents are read through static members, so initialize runs before each list is read.
 */
package me.lanlavan.tarotnumerology.tarot

import android.app.Application
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.AppPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpreadListsTest {

    @Test
    fun favouritesAreAddedAndRemoved() {
        val app = tarotApp()
        FavoriteSpreadsContent.initialize(app, TarotDeckCartomancyType.Tarot)
        assertTrue(FavoriteSpreadsContent.favoriteSpreads.isEmpty())

        val format = SpreadSchema.getInstance(app, 3).format!!
        // Adding through INSTANCE stores format id 3 as "3" at once.
        FavoriteSpreadsContent.INSTANCE.add(format)
        assertEquals(listOf("3"), AppPreferences.getFavouriteSpreads(TarotDeckCartomancyType.Tarot))
        // Re-initializing reads the stored ids back and resolves them to an equal format.
        FavoriteSpreadsContent.initialize(app, TarotDeckCartomancyType.Tarot)
        assertEquals(listOf(format), FavoriteSpreadsContent.favoriteSpreads)

        // removeAt clears both the in-memory list and the stored ids.
        FavoriteSpreadsContent.INSTANCE.removeAt(0)
        assertTrue(FavoriteSpreadsContent.favoriteSpreads.isEmpty())
        assertTrue(AppPreferences.getFavouriteSpreads(TarotDeckCartomancyType.Tarot).isEmpty())
    }

    @Test
    fun spreadsAreBrowsedByCategory() {
        val app = tarotApp()
        // The UserDefined type yields three named categories in this order.
        val categories = SpreadCategories.getInstance(app, TarotDeckCartomancyType.UserDefined).categories
        assertEquals(listOf("General", "Relationships", "Forecasting"), categories.map { it.name })
        CategorySpreadsContent.initialize(app, TarotDeckCartomancyType.Oracle, 3)
        // Category 3 for Oracle lists spreads 511 to 514 in order.
        assertEquals(listOf(511, 512, 513, 514), CategorySpreadsContent.categorySpreads.map { it.id })
    }
}
