/*
 * Logs a fixed error line under the AIServices tag for rating failures.
 */
package me.lanlavan.tarotnumerology.aiservices

import android.util.Log

fun sendRatingForReadingFailure() = Log.e("AIServices", "sendRatingForReading Failed")
