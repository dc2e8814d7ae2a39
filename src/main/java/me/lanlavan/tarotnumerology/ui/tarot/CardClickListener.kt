package me.lanlavan.tarotnumerology.ui.tarot

import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.forecasting.Forecaster
import me.lanlavan.tarotnumerology.tarot.Spread

// Marks the card as picked; old forecasts are cleaned up when the counter is 4 or 1
internal class CardClickListener(
  val select: ShuffledDeckGirdSelect,
  val counter: Ref.IntRef,
  val spread: Spread
) : () -> Unit {
  override fun invoke() {
    // Set before calling navigateToSpreadView, which checks this flag.
    select.cardPicked = true
    // Old forecasts are cleaned up only when the counter is exactly 4 or 1.
    if (counter.element == 4 || counter.element == 1) {
      Forecaster.cleanUpOldForecasts(select.requireContext())
    }
    ShuffledDeckGirdSelect.navigateToSpreadView(select, spread)
  }
}
