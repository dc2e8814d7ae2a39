/*
 * Reports failure with the localized login-failed text followed by the body's errorDescription,
 * which reads "null" when absent.
 */
package me.lanlavan.tarotnumerology.utils

import app.resources2.StringResources
import retrofit2.Response

internal fun loginFailed(userAccount: UserAccount, response: Response<LoginResponse>, callback: (Boolean, String) -> Unit) {
    callback(false, "${userAccount.context.getString(StringResources.login_failed)} ${response.body()?.errorDescription}")
}
