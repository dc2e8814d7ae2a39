/*
 * Opens the birth date picker of the given forecast screen when invoked.
 */
package me.lanlavan.tarotnumerology.ui.forecasting

internal class DayCardShowBirthDatePickerAction constructor(private val home: ForecastingHome) :
    Function0<Unit> {
    override operator fun invoke() {
        home.displayBirthDatePicker()
    }
}
