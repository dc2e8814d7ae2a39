package me.lanlavan.tarotnumerology.aiservices

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.google.common.reflect.TypeToken
import dialogs.AlertDialogBuilder
import app.core.ConfirmClickListener
import me.lanlavan.tarotnumerology.MainActivity
import me.lanlavan.tarotnumerology.ui.ai.RetroReadingPopUpView
import me.lanlavan.tarotnumerology.utils.UserAccount
import app.resources2.StringResources
import java.time.ZonedDateTime
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@Suppress("ClassName")
object RetroReadingsManager {
    /**
     * Requests the yearly reading unless one is already saved. onComplete runs either immediately
     * or from the request's callback.
     */
    fun Context.requestYearAnalysisIfNeeded(onComplete: () -> Unit) {
        val userAccount = UserAccount.getInstance(this)
        val now = ZonedDateTime.now(userAccount.locale.localeToTimeZoneID().toZoneId())
        // In January the year just ended is analysed. A run in January of year N asks for N-1, and
        // any other month asks for N.
        val year = (if (now.monthValue == 1) now.year - 1 else now.year).toString()
        // Both name and year must match, so each year is requested at most until one reading is
        // saved.
        for (reading in LoadRetroReadingsType().sharedPreferencesLoadObject(this, FILE_NAME_KEY)) {
            if (reading.name == YEARLY_READING && reading.year == year) {
                return onComplete()
            }
        }
        Log.d(TAG, "Request year ago analysis for $year")
        // Runs the request on a new background thread and returns before it finishes.
        Executors.newSingleThreadScheduledExecutor().schedule({
            app.requestYearAnalysis(year, RequestYearAnalysis(RetroReading(year = year), this, onComplete))
        }, 0, TimeUnit.SECONDS)
    }

    fun Context.requestLunarMonthAnalysisIfNeeded(onComplete: () -> Unit) {
        val userAccount = UserAccount.getInstance(this)
        val previousLunarMonthEnd = Astrologer.getPreviousLunarMonthEnd(ZonedDateTime.now(userAccount.locale.localeToTimeZoneID().toZoneId()))
        val year = previousLunarMonthEnd.year.toString()
        val month = previousLunarMonthEnd.monthOfYear
        // Saved readings are matched against this label, so changing its format would request
        // already-saved months again.
        val monthOfYear = "${month.fullName()} ${month.year}"
        for (reading in LoadRetroReadingsType().sharedPreferencesLoadObject(this, FILE_NAME_KEY)) {
            if (reading.name == MONTHLY_READING && reading.monthOfYear == monthOfYear) {
                return onComplete()
            }
        }
        Log.d(TAG, "Request lunar month analysis for $monthOfYear")
        Executors.newSingleThreadScheduledExecutor().schedule({
            app.requestLunarMonthAnalysis(year, monthOfYear, RequestLunarMonthAnalysis(RetroReading(year = year, monthOfYear = monthOfYear), this, onComplete))
        }, 0, TimeUnit.SECONDS)
    }

    /**
     * Starts the yearly check with a completion that does nothing.
     */
    class SetupRetroAnalysisReadingService(private val context: Context) : () -> Unit {
        override fun invoke() {
            context.requestYearAnalysisIfNeeded(Instance)
        }

        object Instance : () -> Unit {
            override fun invoke() = Unit
        }
    }

    class RequestYearAnalysis(private val reading: RetroReading, private val context: Context, private val onComplete: () -> Unit) : (String?, String?) -> Unit {
        override fun invoke(response: String?, e: String?) {
            // On an error or an empty response nothing is saved, so the next check requests this
            // year again.
            if (e != null || response.isNullOrEmpty()) return onComplete()
            reading.reading = response
            // Saved before the dialog is shown, so a later check finds it whether or not the user
            // answers.
            saveRetroReading(context, reading)
            val title = context.getString(StringResources.new_ai_reading)
            val message = "${context.getString(StringResources.ai_has_written_you_a_retro_year_reading, reading.year)}${context.getString(StringResources.read_it_now)}"
            val prompt = PopUpPromptToViewMonthRR(context, reading)
            AlertDialogBuilder(context).run {
                params.title = title
                params.message = message
                setPositiveButton(this@RequestYearAnalysis.context.getString(StringResources.yes), ConfirmClickListener(3, prompt))
                setNegativeButton(this@RequestYearAnalysis.context.getString(StringResources.no), ConfirmClickListener(4, prompt))
            }.create().show()
            // Runs right after show(), without waiting for the user's choice.
            onComplete()
        }
    }

    class RequestLunarMonthAnalysis(private val reading: RetroReading, private val context: Context, private val onComplete: () -> Unit) : (String?, String?) -> Unit {
        override fun invoke(response: String?, e: String?) {
            // On failure nothing is saved, so this month is requested again on the next check.
            if (e != null || response.isNullOrEmpty()) return onComplete()
            reading.reading = response
            saveRetroReading(context, reading)
            val title = context.getString(StringResources.new_ai_reading)
            val message = "${context.getString(StringResources.ai_has_written_you_a_month_retro_reading)}${context.getString(StringResources.read_it_now)}"
            val prompt = PopUpPromptToViewYearRR(context, reading)
            AlertDialogBuilder(context).run {
                params.title = title
                params.message = message
                setPositiveButton(this@RequestLunarMonthAnalysis.context.getString(StringResources.yes), ConfirmClickListener(3, prompt))
                setNegativeButton(this@RequestLunarMonthAnalysis.context.getString(StringResources.no), ConfirmClickListener(4, prompt))
            }.create().show()
            onComplete()
        }
    }

    class PopUpPromptToViewMonthRR(private val context: Context, private val reading: RetroReading) : (Boolean) -> Unit {
        /**
         * Yes opens the reading only when the context is a MainActivity. No shows a toast instead.
         */
        override fun invoke(view: Boolean) {
            if (view) {
                val readingID = reading.readingID
                (context as? MainActivity)?.let {
                    RetroReadingPopUpView().apply {
                        arguments = Bundle().also {
                            it.putInt("readingID", readingID)
                        }
                    }.run { show(it.supportFragmentManager, tag) }
                }
                return
            }
            Toast.makeText(
                context,
                context.getString(StringResources.you_can_view_your_retrospective_ai_readings_in_the_forecast_section),
                Toast.LENGTH_LONG).show()
        }
    }
    class PopUpPromptToViewYearRR(private val context: Context, private val reading: RetroReading) : (Boolean) -> Unit {
        override fun invoke(view: Boolean) {
            if (view) {
                val readingID = reading.readingID
                (context as? MainActivity)?.let {
                    RetroReadingPopUpView().apply {
                        arguments = Bundle().also {
                            it.putInt("readingID", readingID)
                        }
                    }.run { show(it.supportFragmentManager, tag) }
                }
                return
            }
            Toast.makeText(
                context,
                context.getString(StringResources.you_can_view_your_retrospective_ai_readings_in_the_forecast_section),
                Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The subclass keeps the full List<RetroReading> type, which a plain class literal cannot
     * carry.
     */
    @Suppress("ClassName")
    class LoadRetroReadingsType : TypeToken<List<RetroReading>>()

    private const val FILE_NAME_KEY = "retroReadings"

    private const val TAG = "RetroAnalysis"
}
