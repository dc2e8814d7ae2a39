package ui

/**
 * Receives the scale picked on the scale sheet; the spread editor sets every card to it.
 */
interface ScaleChangedCallback {
    fun scaleAllCards(scale: Float)
}
