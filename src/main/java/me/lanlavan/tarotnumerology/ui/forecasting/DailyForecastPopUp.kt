/*
 * Builds a bottom sheet that shows today's forecast. onAttach stores the context, and onCreateView
 * uses it to load all daily forecasts, pick the one keyed by today's date, and fill in the card
 * image, tarot text and numerology text. Two preferences, stored as enum ordinals, decide how much
 * is shown and which tarot text is used. When there is no forecast for today, the sheet shows only
 * its layout on the gradient background.
 */
package me.lanlavan.tarotnumerology.ui.forecasting

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.forecasting.ForecastDayGuideFormat
import me.lanlavan.tarotnumerology.forecasting.ForecastDayPopUpFormat
import me.lanlavan.tarotnumerology.forecasting.Forecaster
import me.lanlavan.tarotnumerology.tarot.DeckManager
import preferences.AppPreferences
import java.text.SimpleDateFormat
import java.util.Calendar

class DailyForecastPopUp : BottomSheetDialogFragment() {

    /**
     * Set in onAttach, which runs before onCreateView reads it.
     */
    private lateinit var safeContext: Context
    private lateinit var rootView: View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        safeContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        rootView = inflater.inflate(R.layout.fragment_daily_forecast_pop_up, container, false)

        // Two-stop vertical gradient that runs from the first HSV colour at the top to the second
        // at the bottom; it becomes the sheet's background.
        val mask = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
            Color.HSVToColor(floatArrayOf(30.24f, 0.550781f, 0.832031f)),
            Color.HSVToColor(floatArrayOf(36.29f, 0.90625f, 0.566406f))
        ))

        mask.cornerRadius = 0f
        rootView.findViewById<ConstraintLayout>(R.id.dailyForecastPopUp).background = mask

        val forecasts = Forecaster.loadDailyForecasts(safeContext)
        val today = Calendar.getInstance().clone() as Calendar
        // The key must match the format of the keys in the loaded map; the formatter uses the
        // device's default time zone, so the key is the local calendar date.
        val dateString = SimpleDateFormat("yyyy-MM-dd").format(today.time)
        val todaysForecast = forecasts[dateString]

        if (todaysForecast != null) {
            val manager = DeckManager.getInstance(safeContext, todaysForecast.deckID)
            manager.getCardImage(todaysForecast.cardID)?.let {
                var view = rootView.findViewById<ImageView>(R.id.todaysCardImage)
                // A bitmap with an alpha channel goes into the separate nonRegular image view,
                // which is made visible while the card-style wrapper is hidden; any other drawable
                // goes into todaysCardImage.
                if (it is BitmapDrawable && it.bitmap.hasAlpha()) {
                    view = rootView.findViewById(R.id.nonRegularTodaysCardImage)
                    view.visibility = View.VISIBLE
                    rootView.findViewById<MaterialCardView>(R.id.todaysCardImageView).visibility = View.GONE
                }
                view.setImageDrawable(it)
            }

            // The preference holds an ordinal. The default, Off, is not CardImageOnly, so the
            // texts are filled in. A stored number outside the range of values() throws.
            if (ForecastDayPopUpFormat.values()[AppPreferences.sharedPreferences.getInt("DailyForecastPopUpFormat", ForecastDayPopUpFormat.Off.ordinal)] == ForecastDayPopUpFormat.CardImageOnly) {
                rootView.findViewById<LinearLayout>(R.id.todaysForecastGuidesContainer).visibility = View.GONE
            } else {
                rootView.findViewById<TextView>(R.id.tarotForecastTitle).text = todaysForecast.cardName

                rootView.findViewById<TextView>(R.id.tarotForecastText).also { tarotText ->
                    tarotText.text = when (ForecastDayGuideFormat.values()[AppPreferences.sharedPreferences.getInt("DailyForecastGuideFormat", ForecastDayGuideFormat.Poem.ordinal)]) {
                        ForecastDayGuideFormat.Poem -> todaysForecast.tarotTextPoem
                        ForecastDayGuideFormat.Prose -> todaysForecast.tarotTextGuide
                        ForecastDayGuideFormat.ProseInPoemOut -> {
                            // ProseInPoemOut picks the poem or the guide text at random, with
                            // equal odds, each time the view is created.
                            when ((0..1).random()) {
                                0 -> todaysForecast.tarotTextPoem
                                else -> todaysForecast.tarotTextGuide
                            }
                        }
                    }

                    // Only Poem centres the text; under ProseInPoemOut the gravity stays as laid
                    // out even when the poem is picked.
                    if (ForecastDayGuideFormat.values()[AppPreferences.sharedPreferences.getInt("DailyForecastGuideFormat", ForecastDayGuideFormat.Poem.ordinal)] == ForecastDayGuideFormat.Poem) {
                        tarotText.gravity = Gravity.CENTER
                    }
                }

                // For pDay 7, the title reads 7, then a space, then the personal_day string.
                rootView.findViewById<TextView>(R.id.numerologyForecastTitle).text = todaysForecast.pDay.toString() + " " + getString(R.string.personal_day)
                rootView.findViewById<TextView>(R.id.numerologyForecastText).text = todaysForecast.numDay

            }
        }
        return rootView
    }
}
