package me.lanlavan.tarotnumerology.aiservices

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.suspendCancellableCoroutine
import me.lanlavan.tarotnumerology.aiservices.RetroReadingsManager.requestLunarMonthAnalysisIfNeeded

@Suppress("ClassName")
class MonthlyReadingWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {
    /**
     * Stays suspended until onComplete runs, and reports success even when no reading was
     * produced.
     */
    override suspend fun doWork() = suspendCancellableCoroutine<Result> {
        applicationContext.requestLunarMonthAnalysisIfNeeded {
            it.resume(Result.success(), null)
        }
    }
}
