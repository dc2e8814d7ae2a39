package app.resources2

/** The section of the app whose drawer menu MainActivity shows. */
enum class DeckTypeState {
    NONE, TAROT, NUMEROLOGY, FORECASTING, SETTINGS
}
