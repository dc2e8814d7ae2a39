/*
 * Lets a signed-in user edit the email, name and password of their account or delete it, inside a
 * Navigation-hosted fragment. onCreateView inflates the form, sets the toolbar title, shows a
 * modal loading dialog and fills the email and name fields once the UserAccount singleton returns
 * the profile. Button clicks and the IME action go to external listeners. The nested
 * function-typed classes react to submit results, deletion confirmation and subscription
 * management. One ProgressBar created per view is shared as the content of successive dialogs. The
 * companion's dialogs end with a pop of the back stack, except the one shown after a failed
 * update.
 */
package me.lanlavan.tarotnumerology.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.core.ActionClickListener
import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import dialogs.AlertDialogBuilder
import androidx.appcompat.app.AlertDialog
import compat.AlertDialogParams
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import me.lanlavan.tarotnumerology.utils.BillingUtils
import me.lanlavan.tarotnumerology.utils.PurchaseManager
import me.lanlavan.tarotnumerology.utils.UserAccount

/**
 * The nested callbacks keep a reference to the fragment and call requireContext and getString on
 * it, so they must only run while the fragment is attached, or requireContext throws
 * IllegalStateException.
 */
class EditUserAccount : Fragment() {

    /**
     * Receives the outcome of a profile update as a success flag plus a message, and owns the
     * progress dialog that was shown while the update ran.
     */
    internal class SubmitCallback(
        private val dialog: AlertDialog,
        private val account: EditUserAccount,
        private val rootView: View
    ) : (Boolean, String) -> Unit {
        override fun invoke(success: Boolean, message: String) {
            // The dialog is dismissed first in both branches, so a failure never leaves the
            // progress dialog covering the error dialog.
            dialog.dismiss()
            val acc = account
            if (success) {
                (acc.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(rootView.windowToken, 0)
                showProfileChangedDialog(acc)
            } else {
                // On failure the message from the caller becomes the body of the error dialog, and
                // the form keeps the user's input.
                showChangesNotAppliedDialog(acc, message)
            }
        }
    }

    internal class ProgressCallback(
        private val progressBar: ProgressBar,
        private val rootView: View,
        private val account: EditUserAccount
    ) : (Boolean) -> Unit {
        /**
         * A false confirmation does nothing, so cancelling leaves the screen unchanged.
         */
        override fun invoke(confirmed: Boolean) {
            if (confirmed) {
                (progressBar.parent as ViewGroup?)?.removeView(progressBar)

                val builder = AlertDialogBuilder(rootView.context)
                val params = builder.params as AlertDialogParams
                params.title = account.getString(StringResources.processing_request)
                params.message = account.getString(StringResources.please_wait)
                params.view = progressBar
                val dlg = builder.create()
                dlg.show()

                // Deletion reports back through a callback, and the progress dialog is dismissed
                // before either result dialog is shown.
                UserAccount.getInstance(account.requireContext()).deleteUserAccount { success, message ->
                    dlg.dismiss()
                    if (success) {
                        showAccountDeletedDialog(account)
                    } else {
                        showDeletionErrorDialog(account, message)
                    }
                }
            }
        }
    }

    /**
     * Opens the store's subscription management page for this app.
     */
    internal class ManageSubscriptionAction(
        private val profileState: PurchaseManager,
        private val account: EditUserAccount
    ) : Function0<Unit> {
        override fun invoke() {
            // The flag is set before the launch attempt, so it stays true even when no store app
            // can open the page.
            profileState.subscriptionPageOpened = true
            val packageName = account.requireActivity().packageName
            // The package query parameter carries the activity's own package name, so the page
            // targets this app's subscription.
            val uri = Uri.parse("https://play.google.com/store/account/subscriptions?package=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // resolveActivity returns null when no installed activity handles ACTION_VIEW for this
            // URI; a long toast is shown then instead of letting startActivity throw
            // ActivityNotFoundException.
            if (intent.resolveActivity(account.requireContext().packageManager) != null) {
                account.requireContext().startActivity(intent)
            } else {
                val message = account.getString(StringResources.google_play_store_is_not_available)
                Toast.makeText(account.context, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_edit_user_account, container, false)

        // The safe cast and the nullable action bar mean the title is set only when the host is an
        // AppCompatActivity that has a support action bar.
        val toolbarHost = activity as? ToolbarHost
        val actionBarHelper = toolbarHost?.supportActionBar
        actionBarHelper?.setTitle(getString(StringResources.edit_account))

        // This single ProgressBar is passed to the submit and delete listeners and also becomes
        // the loading dialog's view below.
        val progressBar = ProgressBar(view.context)

        val emailField = view.findViewById<EditText>(ResourceIds.editUserAccountEmailAddress)
        val nameField = view.findViewById<EditText>(ResourceIds.editUserAccountName)
        val password1 = view.findViewById<EditText>(ResourceIds.editUserAccountPassword1)
        val password2 = view.findViewById<EditText>(ResourceIds.editUserAccountPassword2)
        val submitButton = view.findViewById<Button>(ResourceIds.editUserAccountSubmitBtn)
        val deleteButton = view.findViewById<Button>(ResourceIds.editUserAccountDeleteBtn)

        // Triggering the keyboard action on the second password field is tied to the same submit
        // button as a tap.
        password2.setOnEditorActionListener(SettingsEditorActionListener(submitButton, this, view, 0))
        submitButton.setOnClickListener(SubmitClickListener(emailField, this, nameField, password1, password2, progressBar, view))

        // The billing helper is passed to the delete listener as its purchase manager.
        val purchaseManager = BillingUtils.getInstance(requireContext())

        deleteButton.setOnClickListener(FaqClickListener(purchaseManager, this, progressBar, view, 2))

        val loadingBuilder = AlertDialogBuilder(view.context)
        val loadingParams = loadingBuilder.params as AlertDialogParams
        loadingParams.title = getString(StringResources.loading)
        loadingParams.message = getString(StringResources.please_wait)
        loadingParams.view = progressBar
        val loadingDialog = loadingBuilder.create()
        // The loading dialog appears before the profile request starts and stays until its
        // callback runs.
        loadingDialog.show()

        // The dialog is dismissed whatever the result; on failure the fields stay empty, and the
        // returned username is never used.
        UserAccount.getInstance(requireContext()).requestAccountProfile { success, username, email, name ->
            loadingDialog.dismiss()
            if (success) {
                emailField.setText(email)
                nameField.setText(name)
            }
        }

        return view
    }

    companion object {
        /**
         * Shows the failure of a profile update, with the server-side message as the body.
         */
        private fun showChangesNotAppliedDialog(account: EditUserAccount, message: String) {
            val title = account.getString(StringResources.changes_not_applied)

            if (account.requireContext() != null) {
                val builder = AlertDialogBuilder(account.requireContext())
                val params = builder.params as AlertDialogParams
                params.title = title
                params.message = message
                // No listener is passed, so OK does not navigate here. The form stays
                // open for another attempt.
                builder.setPositiveButton(account.requireContext().getString(StringResources.ok), null)
                builder.create().show()
            }
        }

        /**
         * Shows a dialog indicating that the user's profile has been successfully changed.
         * Confirming it returns to the previous screen.
         *
         * @param account The EditUserAccount instance for which the dialog is shown.
         */
        private fun showProfileChangedDialog(account: EditUserAccount) {
            // Both strings are resolved before the dialog is built.
            val title = account.getString(StringResources.profile_changed)
            val message = account.getString(StringResources.we_ve_updated_your_profile_in_our_records)

            if (account.requireContext() != null) {
                val builder = AlertDialogBuilder(account.requireContext())
                val params = builder.params as AlertDialogParams
                params.title = title
                params.message = message
                builder.setPositiveButton(
                    account.requireContext().getString(StringResources.ok),
                    ActionClickListener({
                        // popBackStack uses the fragment's NavController, so the fragment must
                        // still be inside a navigation host when OK is tapped.
                        account.findNavController().popBackStack()
                    }, 0)
                )
                builder.create().show()
            }
        }

        /**
         * Shows a dialog indicating that the user's account has been successfully deleted.
         * Confirming it returns to the previous screen.
         *
         * @param account The EditUserAccount instance for which the dialog is shown.
         */
        private fun showAccountDeletedDialog(account: EditUserAccount) {
            // Only the title is resolved from resources; the dialog carries no message text.
            val title = account.getString(StringResources.account_deleted)

            if (account.requireContext() != null) {
                val builder = AlertDialogBuilder(account.requireContext())
                val params = builder.params as AlertDialogParams
                params.title = title
                params.message = ""
                builder.setPositiveButton(
                    account.requireContext().getString(StringResources.ok),
                    ActionClickListener({
                        account.findNavController().popBackStack()
                    }, 0)
                )
                builder.create().show()
            }
        }

        /**
         * Shows a dialog indicating an error while deleting the account, providing the error message.
         *
         * @param account The EditUserAccount instance for which the dialog is shown.
         * @param message The error message.
         */
        private fun showDeletionErrorDialog(account: EditUserAccount, message: String) {
            // The message passed in is the one from the failed deleteUserAccount callback.
            val title = account.getString(StringResources.deletion_error)

            if (account.requireContext() != null) {
                val builder = AlertDialogBuilder(account.requireContext())
                val params = builder.params as AlertDialogParams
                params.title = title
                params.message = message
                // Even after a failed deletion, OK runs the same back navigation as the
                // success dialogs.
                builder.setPositiveButton(
                    account.requireContext().getString(StringResources.ok),
                    ActionClickListener({
                        account.findNavController().popBackStack()
                    }, 0)
                )
                builder.create().show()
            }
        }
    }
}
