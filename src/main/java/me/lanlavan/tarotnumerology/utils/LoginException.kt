/*
 * Reports failure to the callback with the localized login-exception message, whatever the
 * exception was.
 */
package me.lanlavan.tarotnumerology.utils

import app.resources2.StringResources

internal fun loginException(e: Exception, callback: (Boolean, String) -> Unit, userAccount: UserAccount) {
    e.localizedMessage
    callback(false, userAccount.context.getString(StringResources.login_exception_user_message))
}
