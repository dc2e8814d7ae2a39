// Stand-in for the app's own server (sign-in and accounts, bug reports, AI readings) and for the
// deck store, run on this machine for the app's runs and tests. Plain HTTP on 127.0.0.1 with
// answers kept in memory: no more than the app's calls need.
package server

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import me.lanlavan.tarotnumerology.utils.ServerUrls
import java.net.InetSocketAddress
import java.net.URLDecoder

/** One request: its fields (form, query or JSON body), its access_token cookies, this server's URL. */
class Call(val fields: Map<String, String>, val tokens: List<String>, val baseUrl: String) {
    operator fun get(name: String): String? = fields[name]
}

fun ok(vararg fields: Pair<String, Any?>): Map<String, Any?> = linkedMapOf("status" to "ok", *fields)

fun error(code: String, description: String): Map<String, Any?> =
    linkedMapOf("status" to "error", "error_code" to code, "error_description" to description)

class StandInServer {
    /**
     * Play purchase tokens that were paid for, token to product id. Play can't be asked here, so
     * this stays empty and every purchase is refused, unless a test fills it.
     */
    val paidPurchases = mutableMapOf<String, String>()
    val accounts = Accounts()
    val ai = AIReadings(accounts, paidPurchases)
    val decks = DeckShop(paidPurchases)
    private val gson = Gson()
    private var http: HttpServer? = null

    private val routes: Map<String, (Call) -> Any?> = mapOf(
        "mobile-request-api/post/user/register" to accounts::register,
        "mobile-request-api/post/user/login" to accounts::login,
        "mobile-request-api/post/user/logout" to accounts::logout,
        "mobile-request-api/get/user/status" to accounts::status,
        "mobile-request-api/post/user/refreshtoken" to accounts::refresh,
        "mobile-request-api/post/user/messagereceived" to accounts::messageReceived,
        "mobile-request-api/get/user/profile" to accounts::profile,
        "mobile-request-api/post/user/profile" to accounts::updateProfile,
        "mobile-request-api/get/admin/userdelete" to accounts::delete,
        "mobile-request-api/post/aiservices/bugreport" to accounts::bugReport,
        "mobile-request-api/get/aiservices/account" to ai::account,
        "mobile-request-api/get/aiservices/products" to ai::products,
        "mobile-request-api/post/aiservices/subscribe" to ai::subscribe,
        "mobile-request-api/post/aiservices/topup" to ai::topUp,
        "mobile-request-api/post/aiservices/samplesubscribe" to ai::sample,
        "mobile-request-api/post/aiservices/reading" to ai::reading,
        "mobile-request-api/post/aiservices/retroreading" to ai::retro,
        "mobile-request-api/post/aiservices/readingreceived" to ai::received,
        "mobile-request-api/post/aiservices/rating" to ai::rating,
        "mobile-request-api/post/aiservices/addendum" to ai::addendum,
        "mobile-request-api/post/aiservices/terms" to ai::terms,
        "mobile-request-api/get/deckstore/inventory" to decks::inventory,
        "mobile-request-api/post/deckstore/purchase" to decks::purchase
    )

    /** Listens on 127.0.0.1:port (0 takes a free port) and returns the port it got. */
    fun start(port: Int): Int {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { handle(it) }
        server.start()
        http = server
        return server.address.port
    }

    val baseUrl: String
        get() = "http://127.0.0.1:${http!!.address.port}/"

    /** Points the app's ServerUrls, the app server's and the deck store's, at this server. */
    fun pointAppHere() {
        System.setProperty(ServerUrls.APP_SERVER, baseUrl)
        System.setProperty(ServerUrls.DECK_STORE, baseUrl)
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val path = exchange.requestURI.path.removePrefix("/")
            val call = Call(fields(exchange), tokens(exchange), "http://${exchange.requestHeaders.getFirst("Host")}/")
            val route = routes[path]
            val answer = if (route != null) route(call) else decks.file(path)
            val (type, bytes) = when (answer) {
                null -> "text/plain" to "Not found".toByteArray()
                is ByteArray -> (if (path.endsWith(".zip")) "application/zip" else "image/png") to answer
                else -> "application/json" to gson.toJson(answer).toByteArray()
            }
            exchange.responseHeaders.add("Content-Type", type)
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    private fun fields(exchange: HttpExchange): Map<String, String> {
        val fields = LinkedHashMap<String, String>()
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        if (exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/json")) {
            for ((name, value) in JsonParser.parseString(body).asJsonObject.entrySet()) {
                if (!value.isJsonNull) fields[name] = if (value.isJsonPrimitive) value.asString else value.toString()
            }
        } else {
            for (pair in listOfNotNull(exchange.requestURI.rawQuery, body).flatMap { it.split('&') }) {
                if (pair.isEmpty()) continue
                val (name, value) = (pair.split('=', limit = 2) + "").take(2).map { URLDecoder.decode(it, "UTF-8") }
                fields[name] = value
            }
        }
        return fields
    }

    private fun tokens(exchange: HttpExchange): List<String> =
        exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
            .filter { it.startsWith("access_token=") }.map { it.removePrefix("access_token=") }

    companion object {
        /** Start command: serves on the port given (none or 0: a free one) until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer()
            server.start(args.firstOrNull()?.toInt() ?: 0)
            println("Stand-in server for the app and the deck store: ${server.baseUrl}")
        }
    }
}
