package me.lanlavan.tarotnumerology.utils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

suspend fun UserAccount.startSessionTimerLambda() {
    // Fires 30 s early: sessionLevel 90 gives a 60000 ms delay.
    val delayMs = sessionLevel.minus(30) * 1000

    if (delayMs <= 0) return

    delay(delayMs.toLong())

    // A network failure keeps the current session instead of failing the shared scope.
    try { refreshSession() } catch (e: Exception) { if (e is CancellationException) throw e }
}
