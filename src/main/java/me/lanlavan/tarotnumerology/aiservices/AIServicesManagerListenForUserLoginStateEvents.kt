package me.lanlavan.tarotnumerology.aiservices

import me.lanlavan.tarotnumerology.utils.UserAccount

/**
 * Suspends until the login-state flow completes; each login refreshes the account's AI details.
 */
internal suspend fun AIServicesManager.listenForUserLoginStateEvents() {
    UserAccount.getInstance(context).stateEvents.collect { loggedIn -> if (loggedIn) refreshSubscriberDetails() }
}
