package me.lanlavan.tarotnumerology.utils

import app.resources2.StringResources
import kotlinx.coroutines.launch

internal fun loginSucceeded(userAccount: UserAccount, sessionToken: String?, userIdString: String?, callback: (Boolean, String) -> Unit) {
    UserAccount.instance
    // A session has started: observers such as DeckLibrary rescan what belongs to the user.
    UserAccount.sessionLiveData.postValue(true)
    // Cancel before relaunching so each account runs only one session timer job.
    userAccount.sessionTimer?.cancel()
    userAccount.sessionTimer = UserAccount.scope.launch {
        userAccount.startSessionTimerLambda()
    }
    userAccount.saveUserId(userAccount.userId)
    userAccount.saveCredentials(sessionToken, userIdString)
    // Runs on the caller's thread, with no dispatcher switch.
    callback(true, userAccount.context.getString(StringResources.login_successful))
}
