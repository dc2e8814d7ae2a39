/*
 * Acts on the answer to a logout prompt: only a true answer logs the user out and puts
 * UserAccountSettings back on its sign-up section.
 */
package me.lanlavan.tarotnumerology.ui.settings

class LogoutCallback(private val userAccountSettings: UserAccountSettings) : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            userAccountSettings.userAccount.logoutUser()
            userAccountSettings.showSignUpSection()
        }
    }
}
