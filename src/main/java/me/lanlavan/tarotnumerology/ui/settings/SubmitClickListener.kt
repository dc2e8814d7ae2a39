package me.lanlavan.tarotnumerology.ui.settings

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import app.resources2.StringResources
import dialogs.AlertDialogBuilder
import me.lanlavan.tarotnumerology.utils.UserAccount

/**
 * Submit button of EditUserAccount. A change needs the password, typed twice alike; the e-mail
 * address is the user name, as at sign-up. The result reaches EditUserAccount.SubmitCallback.
 */
class SubmitClickListener(
    private val emailField: EditText,
    private val account: EditUserAccount,
    private val nameField: EditText,
    private val password1: EditText,
    private val password2: EditText,
    private val progressBar: ProgressBar,
    private val rootView: View
) : View.OnClickListener {
    override fun onClick(v: View) {
        val password = password1.text.toString()
        val builder = AlertDialogBuilder(rootView.context)
        if (password.isEmpty() || password != password2.text.toString()) {
            builder.params.title = account.getString(if (password.isEmpty()) StringResources.password_required else StringResources.password_mismatch)
            builder.params.message = account.getString(if (password.isEmpty()) StringResources.profile_changes_require_password_authentication
                else StringResources.enter_your_password_again_twice_they_do_not_match)
            builder.setPositiveButton(account.getString(StringResources.ok), null)
            builder.create().show()
            return
        }
        // The bar is shared with the other dialogs of the screen, so it leaves its last parent.
        (progressBar.parent as ViewGroup?)?.removeView(progressBar)
        builder.params.title = account.getString(StringResources.processing_request)
        builder.params.message = account.getString(StringResources.please_wait)
        builder.params.view = progressBar
        val dialog = builder.create()
        dialog.show()
        val email = emailField.text.toString()
        UserAccount.getInstance(account.requireContext())
            .updateUserProfile(email, password, email, nameField.text.toString(), EditUserAccount.SubmitCallback(dialog, account, rootView))
    }
}
