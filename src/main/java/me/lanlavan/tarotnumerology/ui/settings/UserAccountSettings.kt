/*
 * Shows either a sign-up section or an account-management section for the user account and
 * switches between them. onAttach keeps the context, and onCreateView inflates the layout and
 * looks up both sections. onResume then picks a section from the login state, possibly after an
 * asynchronous login with stored credentials. The login and logout callbacks call back into the
 * two show methods, so those methods need onCreateView to have run first.
 */
package me.lanlavan.tarotnumerology.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.utils.BillingUtils
import me.lanlavan.tarotnumerology.utils.PurchaseManager
import me.lanlavan.tarotnumerology.utils.UserAccount

class UserAccountSettings : Fragment() {

    /**
     * These lateinit fields are filled by onAttach and onCreateView, and reading them any earlier
     * throws.
     */
    lateinit var rootView: View
    lateinit var safeContext: Context
    lateinit var userAccount: UserAccount
    lateinit var signUpSection: LinearLayout
    lateinit var userAccountManageSection: LinearLayout

    /**
     * Each switch rebinds the listeners of the section it shows.
     */
    fun showSignUpSection() {
        signUpSection.visibility = View.VISIBLE
        userAccountManageSection.visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.user_account_sign_up).setOnClickListener(UserAccountActionListener(this, 3))
    }

    fun showAccountManagement() {
        signUpSection.visibility = View.GONE
        userAccountManageSection.visibility = View.VISIBLE
        val username = rootView.findViewById<TextView>(R.id.user_account_username)
        username.text = userAccount.getUsername()
        rootView.findViewById<TextView>(R.id.logoutTextButton).setOnClickListener(UserAccountActionListener(this, 0))
        rootView.findViewById<LinearLayout>(R.id.user_account_manage_action).setOnClickListener(UserAccountActionListener(this, 1))
        val purchaseManager: me.lanlavan.tarotnumerology.utils.PurchaseManager = PurchaseManager.instance
        // The subscription text is replaced only when a purchase exists; two purchases format
        // active_subscriptions with "2", and none leaves the layout's own text.
        val subs: ArrayList<*> = BillingUtils.getInstance(safeContext).subsPurchases
        if (subs.isNotEmpty()) {
            val userAccountSubscriptionsText: TextView = rootView.findViewById<TextView>(R.id.user_account_subscriptions_text)
            userAccountSubscriptionsText.text = getString(R.string.active_subscriptions, subs.size.toString())
        }
        rootView.findViewById<LinearLayout>(R.id.user_account_subscriptions).setOnClickListener(UserAccountActionListener(this, 2))
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Kept here so onCreateView can obtain the UserAccount before any view logic runs.
        this.safeContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_user_account_settings, container, false)
        val activity: FragmentActivity? = getActivity()
        (activity as? ToolbarHost)?.supportActionBar?.setTitle(getString(R.string.account))
        val instance: UserAccount? = UserAccount.instance
        userAccount = UserAccount.getInstance(safeContext)
        signUpSection = rootView.findViewById<LinearLayout>(R.id.user_account_signup_section)
        userAccountManageSection = rootView.findViewById<LinearLayout>(R.id.user_account_manage_section)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // With no session and no stored credentials, sign-up is shown at once. With stored
        // credentials only, the login result picks the section. With a session, management is
        // shown.
        if (!userAccount.isLoggedIn() && !userAccount.hasStoredCredentials()) {
            showSignUpSection()
        } else if (!userAccount.isLoggedIn()) {
            // Try the stored credentials before choosing which section to show
            userAccount.loginWithStoredCredentials { success: Boolean, _: String ->
                if (success) showAccountManagement() else showSignUpSection()
            }
        } else {
            showAccountManagement()
        }
    }
}
