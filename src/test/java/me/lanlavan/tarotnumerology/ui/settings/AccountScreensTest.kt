/*
 * Drives the account screens end to end, with each test reaching a StandInServer that
 * servicesForScreens starts in setUp and tearDown stops. The first test signs up through the login
 * options dialog and the sign-up form, then logs out and logs back in. It then drops the
 * UserAccount singleton and checks that a fresh screen comes up logged in again. The second test
 * starts already signed up, edits the profile past a password mismatch, and then deletes the
 * account. Clicks start server calls and navigation that finish on later looper turns, so each
 * step waits with idleUntil or idle.
 */
package me.lanlavan.tarotnumerology.ui.settings

import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.resources2.NavGraphIds
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.tarot.idleUntil
import me.lanlavan.tarotnumerology.tarot.tarotApp
import me.lanlavan.tarotnumerology.ui.latestDialog
import me.lanlavan.tarotnumerology.ui.servicesForScreens
import me.lanlavan.tarotnumerology.ui.signedUp
import me.lanlavan.tarotnumerology.ui.tapAlertButton
import me.lanlavan.tarotnumerology.ui.tarot.idle
import me.lanlavan.tarotnumerology.ui.tarot.openGraph
import me.lanlavan.tarotnumerology.utils.UserAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StandInServer

/** The account jobs through the account settings, sign-up and edit screens, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountScreensTest {
    private lateinit var app: Application
    /**
     * Replaced in every setUp; the tests read its accounts list to confirm what the screens
     * actually sent.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        app = tarotApp()
        server = servicesForScreens(app)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Sets the text of an EditText found under this view; called on the activity content view so
     * one root reaches every field of a form.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun signUpLogOutLogInAndStayLoggedIn() {
        // A fresh app is not logged in, so the sign-up section must be the visible one.
        val (activity, host) = openGraph(NavGraphIds.nav_graph_settings_user_account)
        val signUpSection = activity.findViewById<View>(R.id.user_account_signup_section)
        assertEquals(View.VISIBLE, signUpSection.visibility)

        activity.findViewById<View>(R.id.user_account_sign_up).performClick()
        // The sign-up button opens a login options dialog, and its register option is what moves
        // to the sign-up form.
        latestDialog().findViewById<Button>(R.id.opaqueLoginOptionRegister).performClick()
        // idleUntil waits for the destination change, then idle lets the new fragment inflate
        // before its fields are looked up.
        idleUntil { host.navController.currentDestination?.id == R.id.userSignUp }
        idle()
        val form = activity.findViewById<View>(android.R.id.content)
        form.type(R.id.signUpEmailAddress, "ann@mail.example")
        form.type(R.id.signUpFirstName, "Ann")
        form.type(R.id.signUpLastName, "Lee")
        form.type(R.id.signUpPassword1, "secret")
        form.type(R.id.signUpPassword2, "secret")
        form.findViewById<Button>(R.id.signUpSubmitBtn).performClick()
        // The submission reaches the server asynchronously, so wait until an account exists;
        // single() then also fails if more than one was created.
        idleUntil { server.accounts.accounts.isNotEmpty() }
        val account = server.accounts.accounts.single()
        // The stored name is the first and last name joined by one space.
        assertEquals(listOf("ann@mail.example", "secret", "Ann Lee"), listOf(account.username, account.password, account.name))
        // Dismisses the alert the sign-up shows when it completes.
        tapAlertButton()
        // With inclusive false the account settings destination stays on the stack and becomes
        // current again.
        host.navController.popBackStack(R.id.userAccountSettings, false)
        idle()
        // The host's primary navigation fragment is the screen now on top, so its own view is used
        // for the following lookups.
        val accountSettings = host.childFragmentManager.primaryNavigationFragment as UserAccountSettings
        val manage = accountSettings.requireView()
        assertEquals(View.VISIBLE, manage.findViewById<View>(R.id.user_account_manage_section).visibility)
        assertEquals("ann@mail.example", manage.findViewById<TextView>(R.id.user_account_username).text.toString())

        manage.findViewById<View>(R.id.logoutTextButton).performClick()
        tapAlertButton()
        // Logout asks for confirmation and the logged-out state arrives asynchronously, so wait
        // for it before checking that the sign-up section is back.
        idleUntil { !UserAccount.getInstance(app).isLoggedIn() }
        assertEquals(View.VISIBLE, manage.findViewById<View>(R.id.user_account_signup_section).visibility)

        manage.findViewById<View>(R.id.user_account_sign_up).performClick()
        // This time the dialog is used for its email and password fields instead of the register
        // option.
        val login = latestDialog()
        login.findViewById<EditText>(R.id.opaqueLoginOptionsEmail).setText("ann@mail.example")
        login.findViewById<EditText>(R.id.opaqueLoginOptionsPassword).setText("secret")
        login.findViewById<Button>(R.id.opaqueLoginOptionLogin).performClick()
        // Login finishes off the click, so wait until the manage section is visible again.
        idleUntil { manage.findViewById<View>(R.id.user_account_manage_section).visibility == View.VISIBLE }

        // Next start: a new account object logs in again from the stored credentials.
        UserAccount.instance = null
        val (again, _) = openGraph(NavGraphIds.nav_graph_settings_user_account)
        // Nothing is typed here, so the manage section can only appear through the login done with
        // what the earlier login stored.
        idleUntil { again.findViewById<View>(R.id.user_account_manage_section).visibility == View.VISIBLE }
        assertTrue(UserAccount.getInstance(app).isLoggedIn())
    }

    @Test
    fun editTheProfileThenDeleteTheAccount() {
        // signedUp creates and logs in an account before the screen opens, so the manage section
        // and its action are present.
        assertTrue(signedUp(app))
        val (activity, host) = openGraph(NavGraphIds.nav_graph_settings_user_account)
        activity.findViewById<View>(R.id.user_account_manage_action).performClick()
        idleUntil { host.navController.currentDestination?.id == R.id.editUserAccount }
        idle()
        val form = activity.findViewById<View>(android.R.id.content)
        val name = form.findViewById<EditText>(R.id.editUserAccountName)
        // The edit form fills its fields after loading the profile, so wait for the name instead
        // of reading it at once.
        idleUntil { name.text.toString() == "Ann Lee" }
        assertEquals("ann@mail.example", form.findViewById<EditText>(R.id.editUserAccountEmailAddress).text.toString())

        name.setText("Ann Smith")
        form.type(R.id.editUserAccountPassword1, "secret")
        form.type(R.id.editUserAccountPassword2, "typo")
        form.findViewById<Button>(R.id.editUserAccountSubmitBtn).performClick()
        // A mismatched confirmation stops at a local alert titled with the password_mismatch
        // string.
        assertEquals(activity.getString(R.string.password_mismatch), latestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        tapAlertButton()
        // The server still holds the old name, so the mismatch sent nothing.
        assertEquals("Ann Lee", server.accounts.accounts.single().name)

        form.type(R.id.editUserAccountPassword2, "secret")
        form.findViewById<Button>(R.id.editUserAccountSubmitBtn).performClick()
        // With matching passwords the change reaches the server; the wait covers that round trip,
        // and then the alert that follows it.
        idleUntil { server.accounts.accounts.single().name == "Ann Smith" }
        idleUntil { latestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == activity.getString(R.string.profile_changed) }
        tapAlertButton() // back to the account screen
        // Dismissing the profile_changed alert leaves the edit screen, so account settings is
        // current again.
        assertEquals(R.id.userAccountSettings, host.navController.currentDestination?.id)

        activity.findViewById<View>(R.id.user_account_manage_action).performClick()
        idle()
        // The delete button lives on the edit screen, reached again through the manage action.
        activity.findViewById<Button>(R.id.editUserAccountDeleteBtn).performClick()
        tapAlertButton() // yes, delete
        // Deletion is confirmed first, then the server list must empty and the account_deleted
        // alert must appear.
        idleUntil { server.accounts.accounts.isEmpty() }
        idleUntil { latestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == activity.getString(R.string.account_deleted) }
        // After deletion the account object reports logged out.
        assertTrue(!UserAccount.getInstance(app).isLoggedIn())
    }
}
