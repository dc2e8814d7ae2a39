/*
 * Reports a failed top-up using the response body's error description, or empty if null.
 */
package me.lanlavan.tarotnumerology.aiservices

import retrofit2.Response

internal suspend fun AIServicesManager.onTopUpFailure(block: (Boolean, String) -> Unit?, result: Response<AIUserAccountResponse>) {
    val errMsg = result.body()?.errDescription ?: ""
    block(false, errMsg)
}
