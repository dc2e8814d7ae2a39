package me.lanlavan.tarotnumerology.forecasting

import app.resources2.StringResources

/**
 * What the daily forecast pop-up shows, if anything. The choice is stored in
 * DailyForecastPopUpFormat as the ordinal, so Off stays first.
 */
enum class ForecastDayPopUpFormat(val labelRes: Int) {
    Off(StringResources.Off),
    CardImageOnly(StringResources.card_image_only),
    CardAndGuides(StringResources.card_and_guides);

    val value: Int get() = ordinal
    val rawResource: Int get() = labelRes
}
