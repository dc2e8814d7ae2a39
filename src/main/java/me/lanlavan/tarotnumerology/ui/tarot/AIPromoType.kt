package me.lanlavan.tarotnumerology.ui.tarot

/**
 * The AI reader promotion a spread view shows: the introduction for new readers, or the reminder
 * of the readings left for subscribers.
 */
enum class AIPromoType {
    Intro,
    FreeReminder
}
