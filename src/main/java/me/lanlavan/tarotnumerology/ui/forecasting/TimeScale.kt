package me.lanlavan.tarotnumerology.ui.forecasting

/**
 * The unit of the timing spread: each card drawn before the Wheel of Fortune counts one unit.
 */
enum class TimeScale {
    None, Minutes, Hours, Days, Weeks, Months, Years
}
