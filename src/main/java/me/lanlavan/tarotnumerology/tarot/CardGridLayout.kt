package me.lanlavan.tarotnumerology.tarot

/**
 * Lays a whole deck face down in rows over an area, with the largest cards of the golden ratio
 * (height 1.618 times width) that fit.
 */
class CardGridLayout {
    fun layoutForCards(count: Int, width: Int, height: Int): CardsLayout {
        // The row count that gives the widest card wins.
        val rows = (1..maxOf(count, 1)).maxByOrNull { rowCount ->
            val columns = (count + rowCount - 1) / rowCount
            minOf(width.toFloat() / columns, height.toFloat() / rowCount / 1.618034f)
        } ?: 1
        val columns = (count + rows - 1) / rows
        // The longer rows come last: 78 cards in 9 rows give three rows of 8, then six of 9.
        val grid = List(rows) { row -> count / rows + if (row >= rows - count % rows) 1 else 0 }
        return CardsLayout(grid, rows, columns, count % rows == 0, columns)
    }
}
