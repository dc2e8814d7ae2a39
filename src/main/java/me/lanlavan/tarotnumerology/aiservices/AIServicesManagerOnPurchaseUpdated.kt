/*
 * Turns a purchase outcome into one Result on eventFlow: success(true), or a failure holding an
 * Exception with failureMessage.
 */
package me.lanlavan.tarotnumerology.aiservices

import kotlinx.coroutines.flow.MutableSharedFlow

internal suspend fun emitPurchaseResult(
    success: Boolean,
    eventFlow: MutableSharedFlow<Result<Boolean>>,
    failureMessage: String
) {
    if (success) {
        eventFlow.emit(Result.success(true))
    } else {
        eventFlow.emit(Result.failure(Exception(failureMessage)))
    }
}
