// Stand-in for the app server's AI reading service: plans and top-ups, each account's credits, a
// reading written from the question and cards sent, a retro analysis of the card counts sent,
// ratings, the user's addendum and the terms acknowledgement. The texts are put together from
// what each request carries; there is no model behind them.
package server

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class Reading(val id: Int, val text: String) {
    var received = false
    var rating: Float? = null
}

class AIReadings(private val accounts: Accounts, private val paidPurchases: MutableMap<String, String>) {
    class Product(val id: Int, val sku: String, val allowance: Int, val title: String, val price: String, val topup: Boolean)

    val products = listOf(
        Product(1, "ai_readings_monthly", 10, "10 AI readings a month", "2.99", false),
        Product(2, "ai_readings_monthly_plus", 30, "30 AI readings a month", "6.99", false),
        Product(3, "ai_readings_top_up", 5, "5 more AI readings", "1.49", true)
    )
    private var nextReadingId = 1
    private val dates = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val notSignedIn = error("AIS_NSB", "Not signed in")

    private fun subscribed(account: Account) = account.expires?.after(Date()) == true

    private fun accountFields(account: Account) = ok(
        "allowance" to account.allowance, "topup" to account.topUp,
        "enabled" to (subscribed(account) || account.sampleLeft), "freesample" to account.sampleLeft,
        "terms_accepted" to account.termsAccepted?.let(dates::format), "renewing" to subscribed(account),
        "expires" to account.expires?.let(dates::format), "addendum" to account.addendum,
        "renewals" to account.renewals, "userguide" to GUIDE, "uglastupdate" to GUIDE_DATE
    )

    private fun readingFields(account: Account, requestId: Long, reading: Reading) = ok(
        "request_id" to requestId, "reading_id" to reading.id, "freesample" to account.sampleLeft,
        "finish_reason" to 1, "reading" to reading.text, "expires" to account.expires?.let(dates::format),
        "allowance" to account.allowance, "topup" to account.topUp
    )

    /** An account that never took the free sample nor bought readings has no AI record yet (AIS_NSB, as signed out). */
    fun account(call: Call): Any {
        val account = accounts.signedIn(call) ?: return notSignedIn
        return if (account.sampleUsed || account.expires != null || account.topUp > 0) accountFields(account) else notSignedIn
    }

    fun products(call: Call): Any {
        val fields = products.map {
            mapOf("id" to it.id, "sku" to it.sku, "allowance" to it.allowance, "title" to it.title,
                "info" to "**${it.title}**\n\nEach reading answers the question of one spread.",
                "purchase_button" to if (it.topup) "Buy" else "Subscribe", "price" to it.price, "enabled" to true)
        }
        return ok(
            "defaultproduct" to (accounts.signedIn(call)?.plan ?: products[0].sku), "subsku" to products[0].sku,
            "subproducts" to fields.filterIndexed { i, _ -> !products[i].topup },
            "topupproducts" to fields.filterIndexed { i, _ -> products[i].topup },
            "spreadreaderstitle" to "AI Readings", "readersprofile" to "Readings of your spreads, written for your question.",
            "guestuserguide" to GUIDE, "userguide" to GUIDE, "uglastupdate" to GUIDE_DATE, "avgreadingtime" to 5,
            "substitleunavailable" to "Subscriptions unavailable",
            "subsbodyunavailable" to "Subscriptions can't be bought on this device."
        )
    }

    /** Takes the paid purchase token out of paidPurchases if it paid for a product of this kind. */
    private fun paidProduct(token: String?, topup: Boolean, sku: String? = null): Product? {
        val product = products.firstOrNull { it.sku == paidPurchases[token] && it.topup == topup && (sku == null || it.sku == sku) }
        if (product != null) paidPurchases.remove(token)
        return product
    }

    fun subscribe(call: Call): Any {
        val account = accounts.signedIn(call) ?: return notSignedIn
        val product = paidProduct(call["purchase_token"], false) ?: return error("AIS_PNV", "The purchase could not be verified")
        account.allowance = product.allowance
        account.plan = product.sku
        account.expires = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }.time
        account.renewals++
        return accountFields(account)
    }

    fun topUp(call: Call): Any {
        val account = accounts.signedIn(call) ?: return notSignedIn
        val product = paidProduct(call["purchase_token"], true, call["sku"]) ?: return error("AIS_PNV", "The purchase could not be verified")
        account.topUp += product.allowance
        return accountFields(account)
    }

    fun sample(call: Call): Any {
        val account = accounts.signedIn(call) ?: return notSignedIn
        if (account.sampleUsed) return error("AIS_SMU", "The free sample reading was already given")
        account.sampleUsed = true
        account.sampleLeft = true
        return accountFields(account)
    }

    /** One credit a reading: the free sample first when asked for, then the plan, then top-ups. */
    fun reading(call: Call): Any {
        val account = accounts.signedIn(call) ?: return notSignedIn
        val requestId = call["request_id"]?.toLongOrNull() ?: return error("AIS_REQ", "No request id")
        account.readings[requestId]?.let { return readingFields(account, requestId, it) }
        when {
            call["shortcut"] == "true" && account.sampleLeft -> account.sampleLeft = false
            subscribed(account) && account.allowance > 0 -> account.allowance--
            account.topUp > 0 -> account.topUp--
            else -> return error("AIS_NCR", "No AI readings left")
        }
        val reading = Reading(nextReadingId++, spreadText(call["question"], call["cards"], account.addendum))
        account.readings[requestId] = reading
        return readingFields(account, requestId, reading)
    }

    private fun spreadText(question: String?, cards: String?, addendum: String?): String {
        val drawn = cards.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val text = StringBuilder("You asked: \"${question?.takeIf { it.isNotBlank() } ?: "What should I know now?"}\". ")
        text.append("${drawn.size} card${if (drawn.size == 1) "" else "s"} answered: ${drawn.joinToString(", ")}.\n\n")
        drawn.forEachIndexed { i, card ->
            val role = when (i) {
                0 -> "opens the reading and names what the question is really about"
                drawn.size - 1 -> "closes it and shows where things are heading"
                else -> "stands in position ${i + 1}, what lies between"
            }
            text.append("- Card $card $role.\n")
        }
        if (!addendum.isNullOrBlank()) text.append("\nWith what you told about yourself in mind: $addendum")
        return text.toString().trimEnd()
    }

    /** Needs a live subscription; costs no credit. */
    fun retro(call: Call): Any {
        val account = accounts.signedIn(call) ?: return notSignedIn
        if (!subscribed(account)) return error("AIS_EXP", "A subscription is needed for this analysis")
        val card = Regex("""tarot_stats\[\d+]\[(\d+)]""")
        val counts = call.fields.mapNotNull { (name, value) ->
            card.matchEntire(name)?.let { it.groupValues[1] to (value.toIntOrNull() ?: 0) }
        }.filter { it.second > 0 }.sortedByDescending { it.second }
        if (counts.isEmpty()) return error("AIS_NST", "No card statistics were sent")
        val period = if (call["stats_period"] == "2") "year" else "month"
        val text = "In the past $period you drew ${counts.sumOf { it.second }} cards, ${counts.size} of them different. " +
            "Most often: " + counts.take(3).joinToString(", ") { "card ${it.first} (${it.second} times)" } + "."
        val requestId = call["request_id"]?.toLongOrNull() ?: 0L
        val reading = Reading(nextReadingId++, text)
        account.readings[requestId] = reading
        return readingFields(account, requestId, reading)
    }

    fun received(call: Call): Any {
        val account = accounts.signedIn(call) ?: return notSignedIn
        val reading = call["request_id"]?.toLongOrNull()?.let { account.readings[it] } ?: return error("AIS_RNF", "Unknown reading")
        reading.received = true
        return ok()
    }

    fun rating(call: Call): Any {
        val account = accounts.signedIn(call) ?: return notSignedIn
        val reading = account.readings.values.firstOrNull { it.id.toString() == call["reading_id"] }
            ?: return error("AIS_RNF", "Unknown reading")
        reading.rating = call["rating"]?.toFloatOrNull() ?: return error("AIS_RAT", "No rating")
        return ok()
    }

    fun addendum(call: Call): Any {
        val account = accounts.signedIn(call) ?: return notSignedIn
        account.addendum = call["addendum"]
        return ok()
    }

    fun terms(call: Call): Any {
        val account = accounts.signedIn(call) ?: return notSignedIn
        account.termsAccepted = Date()
        return ok()
    }

    companion object {
        const val GUIDE = "Draw a spread, ask your question, then submit it: the answer arrives in a few seconds."
        const val GUIDE_DATE = "2024-01-01"
    }
}
