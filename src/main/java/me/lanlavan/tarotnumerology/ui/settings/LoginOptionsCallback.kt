/*
 * Routes the result of a login attempt back to UserAccountSettings: success switches it to the
 * account-management section, and failure shows an alert with a login-failed title and a
 * check-your-credentials message, plus a single OK button.
 */
package me.lanlavan.tarotnumerology.ui.settings

import compat.AlertDialogParams
import dialogs.AlertDialogBuilder
import me.lanlavan.tarotnumerology.R

class LoginOptionsCallback(private val userAccountSettings: UserAccountSettings) : (Boolean, String) -> Unit {

    override fun invoke(success: Boolean, message: String) {
        if (success) {
            userAccountSettings.showAccountManagement()
        } else {
            val context = userAccountSettings.safeContext
            val title = userAccountSettings.getString(R.string.login_failed)
            // This local shadows the message parameter, so the dialog text always comes from
            // string resources and the text passed in is never shown.
            val message = userAccountSettings.getString(R.string.check_your_email_username_or_password)
            val builder = AlertDialogBuilder(context)
            val params = builder.params as AlertDialogParams
            params.title = title
            params.message = message
            app.core.CompiledSteps.showWithPositiveButton(null, builder, context.getString(R.string.ok))
        }
    }
}
