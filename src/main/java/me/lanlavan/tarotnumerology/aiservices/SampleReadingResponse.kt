/*
 * Always reports failure, passing the response's error description, or empty text when the
 * response is null.
 */
package me.lanlavan.tarotnumerology.aiservices

fun AIServicesManager.reportSampleReadingResponse(
    callback: (success: Boolean, errDescription: String) -> Unit,
    userInfo: AIUserAccountResponse?
) {
    callback(false, userInfo?.errDescription ?: "")
}
