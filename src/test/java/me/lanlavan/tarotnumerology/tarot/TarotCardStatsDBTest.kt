/*
 * Records card draws in TarotCardStatsDB and reads them back ranked by count. Draws made now count
 * in the month, year and all-time periods alike, but not in the previous month. resetAllStats
 * empties every period.
 */
package me.lanlavan.tarotnumerology.tarot

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TarotCardStatsDBTest {

    @Test
    fun drawnCardsCountInMonthYearAndAllTimeUntilReset() {
        val stats = TarotCardStatsDB.getInstance(tarotApp())
        // The draws are 22 twice, 73 once and 30 once; 30 is no card, so it must not be counted.
        for (cardId in listOf(22, 22, 73, 30)) stats.updateCardAppearance(cardId) // 30 is no card

        for (period in listOf(CardStatsTimePeriod.MONTH, CardStatsTimePeriod.YEAR, CardStatsTimePeriod.ALLTIME)) {
            // Most drawn comes first: 22 with 2, then 73 with 1.
            assertEquals(listOf(22 to 2, 73 to 1),
                stats.getCardsSortedByAppearances(period, 0).map { it.cardId to it.appearances })
        }
        // A second argument of 1 leaves out 22 and keeps 73.
        assertEquals(listOf(73), stats.getCardsSortedByAppearances(CardStatsTimePeriod.ALLTIME, 1).map { it.cardId })
        assertTrue(stats.getCardsSortedByAppearances(CardStatsTimePeriod.PREV_MONTH, 0).isEmpty())

        stats.resetAllStats()
        assertTrue(stats.getCardsSortedByAppearances(CardStatsTimePeriod.ALLTIME, 0).isEmpty())
    }
}
