/*
 * Shows the account sign-up form, connects the return key of each text field and the terms row to
 * their listeners, and registers the user through UserAccount on submit. The submit handler first
 * sends a terms acknowledgement through the AI services manager. It then passes the form's text to
 * registerUser, whose callback picks one of two dialogs. On success the keyboard is hidden and
 * closing the dialog pops this screen off the navigation back stack; on failure the returned
 * message is shown and the form stays open. All work uses the context saved in onAttach.
 */
package me.lanlavan.tarotnumerology.ui.user

import app.core.ActionClickListener
import app.core.ClickDispatcher
import dialogs.AlertDialogBuilder
import compat.AlertDialogParams
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import input.EditorActionListener
import me.lanlavan.tarotnumerology.utils.UserAccount
import me.lanlavan.tarotnumerology.aiservices.AIServicesManagerFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

class UserSignUp : Fragment() {

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so every use below
     * finds it initialized.
     */
    lateinit var safeContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        safeContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(
            LayoutIds.fragment_user_sign_up,
            container,
            false
        )
        
        (activity as? ToolbarHost)?.supportActionBar?.setTitle(getString(StringResources.create_account))

        val emailAddressField        = rootView.findViewById<EditText>(ResourceIds.signUpEmailAddress)
        val nameField                = rootView.findViewById<EditText>(ResourceIds.signUpFirstName)
        val surnameField             = rootView.findViewById<EditText>(ResourceIds.signUpLastName)
        val password1Field           = rootView.findViewById<EditText>(ResourceIds.signUpPassword1)
        val password2Field           = rootView.findViewById<EditText>(ResourceIds.signUpPassword2)
        val signUpSubmitButton       = rootView.findViewById<Button>(ResourceIds.signUpSubmitBtn)
        val termsAndConditionsToggle = rootView.findViewById<LinearLayout>(ResourceIds.user_signup_item_terms_conditions)

        // Handle on return press
        emailAddressField?.setOnEditorActionListener(EditorActionListener(this, emailAddressField, 0))
        nameField?.setOnEditorActionListener(EditorActionListener(this, nameField, 1))
        password1Field?.setOnEditorActionListener(EditorActionListener(this, password1Field, 2))
        password2Field?.setOnEditorActionListener(EditorActionListener(this, password2Field, 3))

        termsAndConditionsToggle.setOnClickListener(ClickDispatcher(this, 16))

        signUpSubmitButton.setOnClickListener {
            // Guards against clicks delivered while the button is disabled, such as a programmatic
            // performClick.
            if (signUpSubmitButton.isEnabled) {
                // Sent before registration starts, whether or not registration later succeeds.
                AIServicesManagerFactory.getInstance(safeContext).sendTermsAcknowledgement()

                // The e-mail address is sent both as user name and as e-mail
                UserAccount.getInstance(safeContext).registerUser(
                    emailAddressField.text.toString(),
                    password1Field.text.toString(),
                    emailAddressField.text.toString(),
                    nameField.text.toString(),
                    surnameField.text.toString()
                ) { success, message ->
                    if (success) {
                        // Hides the soft keyboard from the form's window so it does not stay over
                        // the success dialog.
                        val imm = safeContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(rootView.windowToken, 0)

                        val successText = safeContext.getString(StringResources.registration_successful)
                        val builder = AlertDialogBuilder(safeContext)
                        val params = builder.params as AlertDialogParams
                        params.title = successText
                        // Left empty so the dialog shows only the success title.
                        params.message = ""
                        builder.setPositiveButton(
                            safeContext.getString(StringResources.ok),
                            ActionClickListener({
                                // Tapping OK leaves the sign-up screen by popping it from the back
                                // stack.
                                findNavController().popBackStack()
                            }, 0)
                        )
                        builder.create().show()
                    } else {
                        // The format argument is an empty string, so the title carries no detail;
                        // the reason goes in the message below.
                        val errorText = safeContext.getString(StringResources.registration_failed, "")
                        val builder = AlertDialogBuilder(safeContext)
                        val params = builder.params as AlertDialogParams
                        params.title = errorText
                        // message is the text passed back by registerUser's callback.
                        params.message = message
                        app.core.CompiledSteps.showWithPositiveButton(
                            null,
                            builder,
                            safeContext.getString(StringResources.ok)
                        )
                    }
                }
            }
        }

        return rootView
    }
}
