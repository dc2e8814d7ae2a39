package me.lanlavan.tarotnumerology.aiservices

import review.InAppReview

/**
 * Suspends until the login-state flow completes, passing each event to loginStateHandler.
 */
private suspend fun AIServicesManager.listenForUserLoginStateEvents() {
    InAppReview.getInstance(context).loginStateEvents.collect(loginStateHandler())
}
