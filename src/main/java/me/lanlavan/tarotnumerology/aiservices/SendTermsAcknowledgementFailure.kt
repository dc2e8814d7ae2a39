/*
 * Logs a fixed error line under the AIServices tag for terms failures.
 */
package me.lanlavan.tarotnumerology.aiservices

import android.util.Log

fun sendTermsAcknowledgementFailure() = Log.e("AIServices", "sendTermsAcknowledgement Failed")
