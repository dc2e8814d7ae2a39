package me.lanlavan.tarotnumerology.utils

import kotlinx.coroutines.delay

suspend fun UserAccount.startSessionTimerLambda() {
    // Fires 30 s early: sessionLevel 90 gives a 60000 ms delay.
    val delayMs = sessionLevel.minus(30) * 1000

    if (delayMs <= 0) return

    delay(delayMs.toLong())

    refreshSession()
}
