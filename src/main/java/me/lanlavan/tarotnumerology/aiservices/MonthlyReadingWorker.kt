/*
 * Runs the lunar month analysis check from WorkManager and suspends until the check calls back,
 * then reports success.
 */
package me.lanlavan.tarotnumerology.aiservices

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.suspendCancellableCoroutine

@Suppress("ClassName")
class MonthlyReadingWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork() = suspendCancellableCoroutine<Result> {
        RetroReadingsManager.requestLunarMonthAnalysisIfNeeded(applicationContext) {
            // Resumes with success whatever the request's outcome, with no cancellation handler.
            it.resume(Result.success(), null)
        }
    }
}
