// Stand-in for the app server's sign-in part: accounts, sessions (access_token cookies) and bug
// reports, all kept in memory.
package server

import java.util.Date
import java.util.UUID

class Account(val id: Int, var username: String, var email: String, var password: String, var name: String) {
    // The AI service's state for this account (AIReadings).
    var allowance = 0
    var plan: String? = null
    var topUp = 0
    var expires: Date? = null
    var renewals = 0
    var sampleUsed = false
    var sampleLeft = false
    var termsAccepted: Date? = null
    var addendum: String? = null
    val readings = mutableMapOf<Long, Reading>()
}

class Session(val id: String, val account: Account)

class Accounts {
    val accounts = mutableListOf<Account>()
    private val sessions = mutableMapOf<String, Session>()

    /** Every bug report's text, in the order received. */
    val bugReports = mutableListOf<String>()
    private var nextId = 1

    /** The account of the live session whose cookie came with the call. */
    fun signedIn(call: Call): Account? = session(call)?.account

    private fun session(call: Call): Session? = call.tokens.firstNotNullOfOrNull { sessions[it] }

    private fun find(name: String?): Account? =
        if (name.isNullOrEmpty()) null else accounts.firstOrNull { it.username == name || it.email == name }

    private fun newToken(session: Session): String {
        val token = UUID.randomUUID().toString()
        sessions[token] = session
        return token
    }

    private fun sessionFields(session: Session, token: String) = arrayOf(
        "session_id" to session.id, "cookie" to token, "session_expire" to SESSION_SECONDS
    )

    private fun signIn(account: Account): Map<String, Any?> {
        val session = Session(UUID.randomUUID().toString(), account)
        return ok("userid" to account.id, "username" to account.username, *sessionFields(session, newToken(session)))
    }

    fun register(call: Call): Any {
        val username = call["username"].orEmpty()
        val password = call["password"].orEmpty()
        if (username.isEmpty() || password.isEmpty()) return error("ACC_EMPTY", "A username and a password are needed")
        if (find(username) != null || find(call["email"]) != null) return error("ACC_EXISTS", "This account already exists")
        val name = listOfNotNull(call["firstname"], call["lastname"]).joinToString(" ").trim()
        val account = Account(nextId++, username, call["email"].orEmpty(), password, name)
        accounts.add(account)
        return signIn(account)
    }

    fun login(call: Call): Any {
        val account = find(call["username"])
        if (account == null || account.password != call["password"]) return error("ACC_LOGIN", "Wrong username or password")
        return signIn(account)
    }

    fun status(call: Call): Any {
        val token = call.tokens.firstOrNull { sessions.containsKey(it) }
            ?: return error("ACC_NSB", "Not signed in") + ("is_guest" to true)
        val session = sessions.getValue(token)
        return ok("is_guest" to false, "user_id" to session.account.id, *sessionFields(session, token))
    }

    /** A new cookie for the session; the one sent no longer counts. */
    fun refresh(call: Call): Any {
        val token = call.tokens.firstOrNull { sessions.containsKey(it) } ?: return error("ACC_NSB", "Not signed in")
        val session = sessions.remove(token)!!
        return ok("is_guest" to false, "user_id" to session.account.id, *sessionFields(session, newToken(session)))
    }

    fun logout(call: Call): Any {
        val session = session(call) ?: return error("ACC_NSB", "Not signed in")
        sessions.values.removeAll { it === session }
        return ok()
    }

    fun messageReceived(call: Call): Any = if (signedIn(call) != null) ok() else error("ACC_NSB", "Not signed in")

    fun profile(call: Call): Any {
        val account = signedIn(call) ?: return error("ACC_NSB", "Not signed in")
        return ok("username" to account.username, "email" to account.email, "name" to account.name)
    }

    fun updateProfile(call: Call): Any {
        val account = signedIn(call) ?: return error("ACC_NSB", "Not signed in")
        val taken = listOf(call["username"], call["email"]).any { val other = find(it); other != null && other !== account }
        if (taken) return error("ACC_EXISTS", "Another account has this username or email")
        call["username"]?.takeIf { it.isNotEmpty() }?.let { account.username = it }
        call["email"]?.takeIf { it.isNotEmpty() }?.let { account.email = it }
        call["name"]?.let { account.name = it }
        call["password"]?.takeIf { it.isNotEmpty() }?.let { account.password = it }
        return ok()
    }

    fun delete(call: Call): Any {
        val account = signedIn(call) ?: return error("ACC_NSB", "Not signed in")
        accounts.remove(account)
        sessions.values.removeAll { it.account === account }
        return ok()
    }

    fun bugReport(call: Call): Any {
        bugReports.add(call["report"] ?: return error("BUG_EMPTY", "No report"))
        return ok()
    }

    companion object {
        const val SESSION_SECONDS = 3600
    }
}
