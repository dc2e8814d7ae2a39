/*
 * Reports failure to the callback with the localized no-internet error message.
 */
package me.lanlavan.tarotnumerology.utils

import app.resources2.StringResources

internal fun loginNoInternet(userAccount: UserAccount, callback: (Boolean, String) -> Unit) {
    callback(false, userAccount.context.getString(StringResources.no_internet_error))
}
