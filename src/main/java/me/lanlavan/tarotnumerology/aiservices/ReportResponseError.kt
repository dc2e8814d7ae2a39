/*
 * Reports a failed server response to onResult as false with a message.
 */
package me.lanlavan.tarotnumerology.aiservices

import app.resources2.StringResources
import retrofit2.Response

internal fun reportResponseError(manager: AIServicesManager, response: Response<BralaRiaRequestResponse>, onResult: (Boolean, String) -> Unit) {
    // Uses errDescription when both the body and that field are non-null, otherwise the generic
    // server error text.
    val msg = response.body()?.errDescription
        ?: manager.context.getString(StringResources.server_error)
    onResult.invoke(false, msg)
}
