/*
 * Signals a successful top-up to the callback with an empty message.
 */
package me.lanlavan.tarotnumerology.aiservices

internal suspend fun AIServicesManager.onTopUpSuccess(block: (Boolean, String) -> Unit?) {
    block(true, "")
}
