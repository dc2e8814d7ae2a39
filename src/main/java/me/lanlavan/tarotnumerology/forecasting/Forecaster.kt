/*
 * Builds one stored forecast per day from a saved spread, keeps that store pruned, and keeps
 * notification scheduling in step with it. createDailyForecasts walks the spread's days from its
 * start date, pairs each numerology entry with the next card, and writes each DailyForecast into
 * daily_forecasts.json under the app's external Cartomancy folder, keyed by yyyy-MM-dd. Every read
 * of that file goes through loadDailyForecasts. cleanUpOldForecasts gathers saved Tarot and Oracle
 * spreads against a threshold in the previous week, drops past dates, rewrites the file, and then
 * cancels or schedules notifications to match the DailyForecastNotifications preference. The
 * permission request uses code 2001, and its answer comes back through onPermissionGranted.
 */
package me.lanlavan.tarotnumerology.forecasting

import android.content.Context
import android.os.Build
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import preferences.AppPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import me.lanlavan.tarotnumerology.MainActivity
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.numerology.Numerology
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.tarot.Spread
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Has no fields, so the only state shared between calls is the JSON file and the AppPreferences
 * keys.
 */
object Forecaster {

    /**
     * Turns a yyyy-MM-dd key into year*10000 + month*100 + day, so keys order like their dates;
     * for example, month 3 and day 7 add 307. A key with fewer than three dash-separated parts, or
     * with a part that is not a number, throws.
     */
    fun parseDateKey(key: String): Int {
        val parts = key.split("-")
        return parts[0].toInt() * 10000 + parts[1].toInt() * 100 + parts[2].toInt()
    }

    /**
     * Expects spread.timescale to hold the first day as yyyy-MM-dd. A null or empty value returns
     * at once, and a value that does not parse throws ParseException.
     */
    fun createDailyForecasts(context: Context, spread: Spread) {
        var forecastDay = spread.timescale
        if (forecastDay.isNullOrEmpty()) return
        val startDay = SimpleDateFormat("yyyy-MM-dd").parse(forecastDay)
        val day = Calendar.getInstance()
        day.time = startDay

        val dailyForecasts = loadDailyForecasts(context)
        var dayKey: String = forecastDay

        // Find the first forecast day that doesn't exist
        for (i in 0 until spread.size) {
            // Checks spread.size consecutive dates. The first date missing from the file triggers
            // one generation pass and then the method returns. When every date is already present,
            // nothing is written or scheduled.
            if (!dailyForecasts.containsKey(dayKey)) {
                // Generation restarts from the spread's first day, not from the missing dayKey, so
                // dates already stored that are not yet past are written again.
                forecastDay = spread.timescale
                if (!forecastDay.isNullOrEmpty()) {
                    // Parse user-set reminder time from preferences
                    val preferences = AppPreferences.sharedPreferences
                    val reminderTimeStr = preferences.getString("daily_forecast_reminder_time", "08:00") ?: "08:00"
                    val forecastTime = Calendar.getInstance()
                    val date = SimpleDateFormat("yyyy-MM-dd").parse(forecastDay)
                    forecastTime.time = date
                    // Set time from reminderTimeStr
                    val (hour, minute) = reminderTimeStr.split(":").let {
                        if (it.size == 2) {
                            Pair(it[0].toIntOrNull() ?: 8, it[1].toIntOrNull() ?: 0)
                        } else Pair(8, 0)
                    }
                    forecastTime.set(Calendar.HOUR_OF_DAY, hour)
                    forecastTime.set(Calendar.MINUTE, minute)
                    forecastTime.set(Calendar.SECOND, 0)
                    forecastTime.set(Calendar.MILLISECOND, 0)

                    val eyeoair = spread.numerology
                    if (!eyeoair.isNullOrEmpty()) {
                        // Forecast days before this time yesterday are skipped
                        val today = Calendar.getInstance()
                        // The cutoff is the current time one day back, so a day whose reminder
                        // time fell within the last 24 hours still gets an entry.
                        today.add(Calendar.DAY_OF_YEAR, -1)
                        // Each comma-separated entry stands for one consecutive day and must read
                        // as a number, a space and the word Day, such as '5 Day'.
                        val eyeoairParts = eyeoair.split(",")
                        val cardsParts = spread.cards.split(",")
                        // Cards match days by position in the comma-separated card list. For
                        // spread type 365 the first entry is passed over.
                        var cardsIdx = if (spread.type == 365) 1 else 0
                        val deckManager = DeckManager.getInstance(context, spread.deck)
                        val lang = spread.numerology

                        for (part in eyeoairParts) {
                            val card = DailyForecast()
                            // Every day, skipped or past, moves both the card index and the date
                            // forward in finally, which keeps the later cards on their own days.
                            try {
                                // Days before the cutoff store nothing but still use up a card.
                                if (forecastTime.timeInMillis >= today.timeInMillis) {
                                    // This break still runs finally, but the loop ends, so once
                                    // the cards run out the remaining days get no entry.
                                    if (cardsIdx >= cardsParts.size) break
                                    card.forecastTime = forecastTime.timeInMillis
                                    card.cardID = cardsParts[cardsIdx].toInt()
                                    card.deckID = spread.deck
                                    card.cardName = deckManager.getCard(card.cardID)?.name ?: ""
                                    // A card without guides is skipped.
                                    val guides = deckManager.getCardGuides(card.cardID) ?: continue
                                    // Only the EN entry is read; when it is missing, the forecast
                                    // and poem become empty strings.
                                    val guide = guides.languageCode["EN"]
                                    val partsInner = part.split(" ")
                                    // Forms such as 'Day 5' or '5 Days' store nothing for that
                                    // day. A non-number before 'Day' throws NumberFormatException
                                    // out of the method.
                                    if (partsInner.size != 2 || partsInner[1] != "Day") continue
                                    card.pDay = partsInner[0].toInt()
                                    card.numDay = Numerology.daySummary(card.pDay)
                                    card.tarotTextGuide = guide?.plainText?.forecast ?: ""
                                    card.tarotTextPoem = guide?.plainText?.poem ?: ""

                                    // Store in dailyForecasts
                                    val dayKeyInner = SimpleDateFormat("yyyy-MM-dd").format((forecastTime.clone() as Calendar).time)
                                    // The file is read again for each day and the whole map is
                                    // rewritten, so each day is on disk before the next is built.
                                    // The map loaded at the start is never updated.
                                    val dailyForecasts = loadDailyForecasts(context).toMutableMap()
                                    dailyForecasts[dayKeyInner] = card

                                    // Save dailyForecasts to file in Cartomancy
                                    val externalDir = context.getExternalFilesDir(null)
                                    val cartoDir = File(externalDir, "Cartomancy")
                                    if (!cartoDir.exists()) cartoDir.mkdirs()
                                    val dailyForecastsFile = File(cartoDir, "daily_forecasts.json")
                                    try {
                                        val gson = Gson()
                                        val json = gson.toJson(dailyForecasts)
                                        dailyForecastsFile.writeText(json)
                                    } catch (e: Exception) {
                                        e.localizedMessage
                                    }
                                }
                            } finally {
                                cardsIdx++
                                forecastTime.add(Calendar.DAY_OF_YEAR, 1)
                            }
                        }
                    }
                }

                // This runs after generation even when the spread had no numerology entries, and
                // only while the preference is on.
                if (AppPreferences.sharedPreferences.getBoolean("DailyForecastNotifications", false)) {
                    // With permission already granted, or not needed before API 33, every forecast
                    // in the file gets a notification scheduled, not just the new ones.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        scheduleAllForecastNotifications(context)
                        return
                    }
                    // On API 33 or later without the permission, a request is made only from
                    // MainActivity. From any other context the method returns with nothing
                    // scheduled.
                    if (context is MainActivity) {
                        val callback = SetupForecastNotifications(context)
                        if (context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                            // With a rationale due, the request waits for Allow; Deny only closes
                            // the dialog.
                            if (context.shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                                MaterialAlertDialogBuilder(context)
                                    .setTitle("Notification Permission")
                                    .setMessage("This app requires notification permission to send daily forecasts.")
                                    .setPositiveButton("Allow") { _, _ ->
                                        context.requestPermissions(
                                            arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                                            2001
                                        )
                                    }
                                    .setNegativeButton("Deny") { dialog, _ -> dialog.dismiss() }
                                    .show()
                                return
                            }
                            context.requestPermissions(arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), 2001)
                            return
                        }
                        callback(true)
                        return
                    }
                }
                return
            }
            // Advancing through Calendar rolls over month and year ends; for example, the 31st
            // moves to the 1st of the next month.
            day.add(Calendar.DAY_OF_YEAR, 1)
            dayKey = SimpleDateFormat("yyyy-MM-dd").format((day.clone() as Calendar).time)
        }
    }

    /**
     * Creates the Cartomancy folder as a side effect, which is why later writers that load first
     * skip mkdirs. A missing file, bad JSON and a read error all give an empty map.
     */
    fun loadDailyForecasts(context: Context): Map<String, DailyForecast> {
        val externalDir = context.getExternalFilesDir(null)
        val cartoDir = File(externalDir, "Cartomancy")
        if (!cartoDir.exists()) cartoDir.mkdirs()
        val dailyForecastsFile = File(cartoDir, "daily_forecasts.json")
        if (!dailyForecastsFile.exists()) return emptyMap()

        return try {
            val json = dailyForecastsFile.readText()
            // TypeToken keeps the generic map type at runtime, so Gson builds DailyForecast values
            // instead of plain maps.
            val type = object : TypeToken<MutableMap<String, DailyForecast>>() {}.type
            Gson().fromJson(json, type)
        } catch (e: Exception) {
            e.localizedMessage
            emptyMap()
        }
    }

    fun scheduleAllForecastNotifications(context: Context) {
        val dailyForecasts = loadDailyForecasts(context)
        dailyForecasts.size
        // Every stored entry, past ones included, goes to one ScheduleAllForecastNotifications
        // built for this context.
        dailyForecasts.forEach(ScheduleAllForecastNotifications(context))
    }

    /**
     * The answer to the notification permission request (code 2001) that createDailyForecasts
     * makes.
     */
    fun onPermissionGranted(context: Context) {
        // The boolean passed is the stored preference at call time, not the permission result.
        SetupForecastNotifications(context)(AppPreferences.sharedPreferences.getBoolean("DailyForecastNotifications", false))
    }

    @JvmStatic
    fun cancelAllForecastNotifications(context: Context) {
        val dailyForecasts = loadDailyForecasts(context)
        dailyForecasts.forEach(CancelAllDailyForecastNotifications(context))
    }

    /**
     * Spread cleanup is skipped when notifications are off and the pop-up format is Off, but past
     * dates are pruned either way. The stored pop-up int must be a valid ordinal, or values()
     * indexing throws.
     */
    @JvmStatic
    fun cleanUpOldForecasts(context: Context) {
        // Collect saved forecast spreads while forecasts are in use; they are deleted only when AutoDeleteOldForecasts is enabled
        if (AppPreferences.sharedPreferences.getBoolean("DailyForecastNotifications", false) ||
            ForecastDayPopUpFormat.values()[AppPreferences.sharedPreferences.getInt("DailyForecastPopUpFormat", 0)] != ForecastDayPopUpFormat.Off
        ) {
            // Monday of the previous week at midnight
            val threshold = Calendar.getInstance().clone() as Calendar
            // DAY_OF_WEEK runs from SUNDAY 1 to SATURDAY 7, so a Wednesday (4) moves back 4-2=2
            // days, a Sunday moves back 6 and a Monday stays put. The -7 below then reaches the
            // previous Monday.
            val dayOfWeek = threshold.get(Calendar.DAY_OF_WEEK)
            if (dayOfWeek != Calendar.SUNDAY) {
                if (dayOfWeek != Calendar.MONDAY) {
                    threshold.add(Calendar.DATE, -(dayOfWeek - 2))
                }
            } else {
                threshold.add(Calendar.DATE, -6)
            }
            threshold.set(Calendar.HOUR_OF_DAY, 0)
            threshold.set(Calendar.MINUTE, 0)
            threshold.set(Calendar.SECOND, 0)
            threshold.set(Calendar.MILLISECOND, 0)
            threshold.add(Calendar.DAY_OF_YEAR, -7)

            val spreadsManager = SavedSpreadsManager.getInstance(context)
            val spreadsToDeleteTarot = ArrayList<Spread>()
            // The delete check runs inside the callback, right after the search step, so it sees
            // whatever that step has added by then.
            spreadsManager.readSavedSpreads(TarotDeckCartomancyType.Tarot) {
                SearchSavedSpreadsForForecasts1(context, spreadsToDeleteTarot, threshold)(it)
            if (AppPreferences.sharedPreferences.getBoolean("AutoDeleteOldForecasts", false) && spreadsToDeleteTarot.isNotEmpty()) {
                spreadsManager.deleteSpreads(TarotDeckCartomancyType.Tarot, spreadsToDeleteTarot)
            }
            }
            // Oracle spreads use their own list, and each list is passed only to the delete for
            // its own type.
            val spreadsToDeleteOracle = ArrayList<Spread>()
            spreadsManager.readSavedSpreads(TarotDeckCartomancyType.Oracle) {
                SearchSavedSpreadsForForecasts2(context, spreadsToDeleteOracle, threshold)(it)
            if (AppPreferences.sharedPreferences.getBoolean("AutoDeleteOldForecasts", false) && spreadsToDeleteOracle.isNotEmpty()) {
                spreadsManager.deleteSpreads(TarotDeckCartomancyType.Oracle, spreadsToDeleteOracle)
            }
            }
        }
        // Drop forecast dates that are already past and save what is left
        val itDailyForecasts = loadDailyForecasts(context).toMutableMap()
        // Keys are removed after the loop, because removing from the map while iterating it would
        // throw ConcurrentModificationException.
        val keysToRemove = mutableListOf<String>()
        // Every key must parse as yyyy-MM-dd; one that does not throws ParseException, and the
        // cleanup ends before anything is saved.
        for ((dateStr, _) in itDailyForecasts) {
            // The key parses to local midnight, so the day is past once the next midnight has
            // gone by, and today's entry stays.
            val forecastDate = SimpleDateFormat("yyyy-MM-dd").parse(dateStr)
            val cal = Calendar.getInstance()
            cal.time = forecastDate
            cal.add(Calendar.DAY_OF_YEAR, 1)
            if (cal.before(Calendar.getInstance())) {
                keysToRemove.add(dateStr)
            }
        }
        for (key in keysToRemove) {
            itDailyForecasts.remove(key)
        }
        // The file is rewritten only when some date was dropped, and a write error here reaches
        // the caller.
        if (keysToRemove.isNotEmpty()) {
            File(File(context.getExternalFilesDir(null), "Cartomancy"), "daily_forecasts.json").writeText(Gson().toJson(itDailyForecasts))
        }
        // Notifications switched off drop the work already scheduled; switched on, the forecasts
        // made earlier get theirs once the permission is there.
        if (!AppPreferences.sharedPreferences.getBoolean("DailyForecastNotifications", false)) {
            // Both branches read the pruned file, so dropped days are neither cancelled nor
            // scheduled here.
            cancelAllForecastNotifications(context)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            scheduleAllForecastNotifications(context)
        }
    }
}

/**
 * Lets Kotlin callers write context.cleanUpOldForecasts().
 */
fun Context.cleanUpOldForecasts() = Forecaster.cleanUpOldForecasts(this)
