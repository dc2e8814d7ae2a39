package me.lanlavan.tarotnumerology.tarot

/**
 * The suit (1 Wands, 2 Pentacles, 3 Swords, 4 Cups, 5 Major Arcana) and the order within it of each
 * tarot card id, as the default deck numbers them: the Fool (22) opens the Major Arcana, and each
 * minor suit runs 14 ids from its first.
 */
object TarotCardData {
    private val minorSuitFirstIds = mapOf(1 to 73, 2 to 59, 3 to 87, 4 to 45)

    val idToSuiteMap: Map<Int, Int> = (1..22).associateWith { 5 } +
        minorSuitFirstIds.flatMap { (suit, first) -> (first until first + 14).map { it to suit } }

    val idToSequenceMap: Map<Int, Int> = (1..22).associateWith { it % 22 + 1 } +
        minorSuitFirstIds.values.flatMap { first -> (first until first + 14).map { it to it - first + 1 } }
}
