package me.lanlavan.tarotnumerology.forecasting

import app.resources2.StringResources
import me.lanlavan.tarotnumerology.R

/**
 * Which text of a daily forecast is shown: the poem, the prose guide, or either one at random.
 * The choice is stored in DailyForecastGuideFormat as the ordinal, so Poem stays first.
 */
enum class ForecastDayGuideFormat(val labelRes: Int) {
    Poem(StringResources.poem),
    Prose(R.string.prose),
    ProseInPoemOut(StringResources.random);

    val value: Int get() = ordinal
    val storedValue: Int get() = ordinal
    val rawResource: Int get() = labelRes
    val titleRes: Int get() = labelRes
}
