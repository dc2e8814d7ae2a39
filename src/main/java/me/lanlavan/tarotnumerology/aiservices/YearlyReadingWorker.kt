/*
 * Runs the year analysis check from WorkManager and suspends until the check calls back, then
 * reports success.
 */
package me.lanlavan.tarotnumerology.aiservices

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.suspendCancellableCoroutine

@Suppress("ClassName")
class YearlyReadingWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork() = suspendCancellableCoroutine<Result> {
        RetroReadingsManager.requestYearAnalysisIfNeeded(applicationContext) {
            // Success is reported whatever the request's outcome, since the completion callback
            // carries no result.
            it.resume(Result.success(), null)
        }
    }
}
