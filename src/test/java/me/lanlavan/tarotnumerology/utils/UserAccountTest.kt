/*
 * Robolectric tests that run UserAccount's register, login, stored-credential, session, profile,
 * logout and delete calls and BugReporter's report against a StandInServer, checking both the
 * callbacks' answers and what the server holds. The answers arrive through callbacks run via the
 * main looper, so result() starts each call with a collecting callback and waitUntil() idles the
 * looper until a value comes. A plain Application replaces the manifest's App, so App's own
 * lifecycle callbacks don't run here.
 */
package me.lanlavan.tarotnumerology.utils

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer

/** The account jobs through UserAccount and the bug report through BugReporter, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserAccountTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own server with no
     * accounts, started and pointed at before the UserAccount below is built.
     */
    private val server = StandInServer().apply { start(0); pointAppHere() }
    private val context = RuntimeEnvironment.getApplication()
    private val account = UserAccount(context)

    @After
    fun stop() = server.stop()

    /** Runs the main looper (where the callbacks land) until [done] holds. */
    private fun waitUntil(done: () -> Boolean) {
        // Gives up after ten seconds, sleeping 10 ms between looper runs so off-thread work can
        // post its answer.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * Returns the first value the callback gives.
     */
    private fun <T> result(start: ((T) -> Unit) -> Unit): T {
        val results = mutableListOf<T>()
        start { results.add(it) }
        waitUntil { results.isNotEmpty() }
        return results[0]
    }

    /**
     * The same address serves as user name and email; the callback's second value is ignored.
     */
    private fun register() = result<Boolean> { done ->
        account.registerUser("ann@mail.example", "secret", "ann@mail.example", "Ann", "Lee") { ok, _ -> done(ok) }
    }

    @Test
    fun registerThenLogInWithTheRightPasswordOnly() {
        assertTrue(register())
        assertTrue(account.isLoggedIn())

        // A second UserAccount on the same context, so only its own login can give it a session.
        val other = UserAccount(context)
        assertFalse(result { done -> other.loginUser("ann@mail.example", "wrong") { ok, _ -> done(ok) } })
        assertFalse(other.isLoggedIn())
        assertTrue(result { done -> other.loginUser("ann@mail.example", "secret") { ok, _ -> done(ok) } })
        assertTrue(other.isLoggedIn())
        assertEquals(server.accounts.accounts[0].id, other.getUserId())

        // A later start logs in again from the stored credentials.
        val restarted = UserAccount(context)
        // Credentials saved by the earlier calls are seen by a fresh instance.
        assertTrue(restarted.hasStoredCredentials())
        assertTrue(result { done -> restarted.loginWithStoredCredentials { ok, _ -> done(ok) } })

        // The session check keeps a live session and drops one the server no longer knows.
        runBlocking { restarted.refreshSession() }
        assertTrue(restarted.isLoggedIn())
        // A token the server doesn't know; the next check has to drop the session.
        restarted.accessToken = "stale"
        runBlocking { restarted.refreshSession() }
        assertFalse(restarted.isLoggedIn())
    }

    @Test
    fun profileIsReadAndUpdatedWithTheSessionCookie() {
        assertTrue(register())
        val profile = result<List<String?>> { done -> account.requestAccountProfile { _, user, email, name -> done(listOf(user, email, name)) } }
        // The name comes back as first and last name joined by one space.
        assertEquals(listOf("ann@mail.example", "ann@mail.example", "Ann Lee"), profile)

        assertTrue(result { done -> account.updateUserProfile("ann@mail.example", "secret2", "ann@mail.example", "Ann Smith") { ok, _ -> done(ok) } })
        assertEquals("Ann Smith", result<String?> { done -> account.requestAccountProfile { _, _, _, name -> done(name) } })
        // The server now stores the new password.
        assertEquals("secret2", server.accounts.accounts[0].password)
    }

    @Test
    fun logoutEndsTheSessionAndDeleteRemovesTheAccount() {
        assertTrue(register())
        // logoutUser returns before the server answers, so the checks wait.
        account.logoutUser()
        // The session and the stored credentials go once the server says ok.
        waitUntil { !account.isLoggedIn() && !account.hasStoredCredentials() }
        // With no session, delete fails.
        assertFalse(result { done -> account.deleteUserAccount { ok, _ -> done(ok) } })

        assertTrue(result { done -> account.loginUser("ann@mail.example", "secret") { ok, _ -> done(ok) } })
        assertTrue(result { done -> account.deleteUserAccount { ok, _ -> done(ok) } })
        assertFalse(account.isLoggedIn())
        assertTrue(server.accounts.accounts.isEmpty())
        assertFalse(account.hasStoredCredentials())
    }

    @Test
    fun bugReportArrives() {
        // No login is needed; the report goes out in the background, so the test polls the
        // server's list.
        BugReporter().sendBugReport(context, "Card guide froze")
        waitUntil { server.accounts.bugReports.isNotEmpty() }
        assertEquals(listOf("Card guide froze"), server.accounts.bugReports)
    }
}
