package me.lanlavan.tarotnumerology.tarot

/** The period a card statistics list counts over. */
enum class CardStatsTimePeriod {
    ALLTIME, MONTH, PREV_MONTH, YEAR, PREV_YEAR
}
