package server

import api.AuthApi
import api.MessageApi
import api.StatusApi
import app.core.AiServiceApi
import app.core.BugReportApi
import app.core.LoginService
import app.core.LogoutService
import app.core.UserDeleteApi
import app.core.UserProfileApi
import kotlinx.coroutines.runBlocking
import me.lanlavan.tarotnumerology.utils.AccountRegistrationRequest
import me.lanlavan.tarotnumerology.utils.LoginRequest
import me.lanlavan.tarotnumerology.utils.UserProfileUpdateRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountApiTest {
    private val clients = Clients()
    private val loginService = clients.create(LoginService::class.java)
    private val statusApi = clients.create(StatusApi::class.java)

    @After
    fun stop() = clients.server.stop()

    private suspend fun login(password: String) =
        loginService.login(LoginRequest("YOUR_APP_CODE", "1.0", true, "ann@mail.example", password)).body()!!

    private suspend fun status() = statusApi.checkStatus("YOUR_STATUS_API_TOKEN", "1.0").body()!!.getStatus()

    @Test
    fun registerLoginProfileLogoutDelete() = runBlocking {
        val registered = clients.create(MessageApi::class.java).registerAccount(
            AccountRegistrationRequest("YOUR_APP_KEY", "1.0", "ann", "ann@mail.example", "Ann", "Lee", "secret")).body()!!
        assertEquals("ok", registered.getStatus())
        assertEquals("error", login("wrong").getStatus())

        clients.token = login("secret").getCookie()
        assertEquals("ok", status())
        val refreshed = clients.create(AiServiceApi::class.java).refreshToken("access_token=${clients.token}").body()!!
        assertNotEquals(clients.token, refreshed.getCookie())
        assertEquals("error", status())
        clients.token = refreshed.getCookie()

        val profileApi = clients.create(AuthApi::class.java)
        assertEquals("Ann Lee", profileApi.getAccountProfile("YOUR_APP_KEY", "1.0").body()!!.getName())
        val update = UserProfileUpdateRequest("APP_KEY_PLACEHOLDER", "1.0", "ann", "ann@mail.example", "Ann Smith", "secret2")
        assertEquals("ok", clients.create(UserProfileApi::class.java).updateUserProfile(update).body()!!.getStatus())
        assertEquals("Ann Smith", profileApi.getAccountProfile("YOUR_APP_KEY", "1.0").body()!!.getName())

        assertEquals("ok", clients.create(LogoutService::class.java).logout("YOUR_APP_CODE", "1.0").body()!!.getStatus())
        assertEquals("error", status())
        assertEquals("error", login("secret").getStatus())
        clients.token = login("secret2").getCookie()
        assertNotNull(clients.token)

        assertEquals("ok", clients.create(UserDeleteApi::class.java).deleteUserAccount("YOUR_API_KEY", "1.0").body()!!.getStatus())
        assertEquals("error", login("secret2").getStatus())
    }

    @Test
    fun bugReportArrives() = runBlocking {
        val response = clients.create(BugReportApi::class.java).fetchDeckStoreInventoryRequest("YOUR_API_KEY", "1.0", "Card guide froze", false)
        assertTrue(response.isSuccessful)
        assertEquals(listOf("Card guide froze"), clients.server.accounts.bugReports)
    }
}
