package me.lanlavan.tarotnumerology.forecasting

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import me.lanlavan.tarotnumerology.MainActivity
import me.lanlavan.tarotnumerology.R

/**
 * Shows one notification built from its input data; ScheduleAllForecastNotifications enqueues it
 * with a delay that ends at the forecast time.
 */
class DailyForecastNotificationWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // Retrieve provided notification details
        val title = inputData.getString("title") ?: "Daily Forecast"
        val message = inputData.getString("message") ?: "Your daily Tarot & Numerology forecast is ready."

        // An absent or non-Int value gives 1000, and notifications posted with equal ids replace
        // one another.
        val notificationId = inputData.keyValueMap["notificationId"] as? Int ?: 1000

        val CHANNEL_ID = "daily_forecast_channel"
        applicationContext.run {
            val notificationChannel = NotificationChannel(
                CHANNEL_ID,
                "Daily Forecast Notifications",
                NotificationManager.IMPORTANCE_HIGH // Set importance to high for notifications to appear on the screen
            ).apply {
                description = "Notifications of daily Tarot & Numerology forecast"
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC  // Make sure notifications appear on the lock screen
            }

            val manager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel that already exists only refreshes its name and description, so
            // this can run on every execution.
            manager.createNotificationChannel(notificationChannel)

            // ---------------------------
            // Check Notification Permission (Android 13 and above)
            // ---------------------------
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val hasPermission = checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                if (!hasPermission) {
                    // This leaves only the run block, and doWork still returns success, so a
                    // missing permission drops this notification without a retry.
                    return@run // Cannot show notification without POST_NOTIFICATIONS permission
                }
            }

            // ---------------------------
            // Build the Notification
            // ---------------------------
            val builder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_forecast_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH) // High priority for importance
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true) // Remove notification when tapped

            // PendingIntent for a tap action that opens MainActivity
            val intent = Intent(this, MainActivity::class.java).apply {
                // A tap starts MainActivity in a new task and clears whatever was already in the
                // app's task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            // Request code 0 is shared by every notification, so with FLAG_UPDATE_CURRENT they all
            // reuse one PendingIntent; Android 12 and later require FLAG_IMMUTABLE or
            // FLAG_MUTABLE.
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            builder.setContentIntent(pendingIntent)

            // ---------------------------
            // Immediately Show the Notification
            // ---------------------------
            with(NotificationManagerCompat.from(this)) {
                notify(notificationId, builder.build()) // This will show the notification immediately
            }
        }


        // Return success so that the worker doesn't retry
        return Result.success()
    }

}
