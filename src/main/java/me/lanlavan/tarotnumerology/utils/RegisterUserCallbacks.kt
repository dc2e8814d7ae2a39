/*
 * Converts registration outcomes into a (success, message) pair for the caller's callback. Three
 * of the functions read localized strings through the account's context. The error variant builds
 * its text from the exception's localized message, so it needs no account.
 */
package me.lanlavan.tarotnumerology.utils

import app.resources2.StringResources

internal fun registerSuccessCallback(account: UserAccount, callback: (Boolean, String) -> Unit) {
    val message = account.context.getString(StringResources.registration_successful)
    callback(true, message)
}

internal fun registerFailureCallback(account: UserAccount, response: LoginResponse?, callback: (Boolean, String) -> Unit) {
    // The response may be null, in which case a null errorDescription is passed as the format
    // argument.
    val message = account.context.getString(StringResources.registration_failed, response?.errorDescription)
    callback(false, message)
}

internal fun registerNoInternetCallback(account: UserAccount, callback: (Boolean, String) -> Unit) {
    val message = account.context.getString(StringResources.no_internet_error)
    callback(false, message)
}

internal fun registerErrorCallback(error: Exception, callback: (Boolean, String) -> Unit) {
    val message = "Registration failed: ${error.localizedMessage}"
    callback(false, message)
}
