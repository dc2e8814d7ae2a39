package api

import me.lanlavan.tarotnumerology.utils.UserAccount
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's headers to each call of UserAccount's client: with [account], the session cookie
 * "access_token=<token>" while the account holds a token (a call that names its own Cookie keeps
 * it); with [server], the app's User-Agent.
 */
class HeaderInterceptor(private val account: UserAccount? = null, private val server: String? = null) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        val token = account?.accessToken
        if (!token.isNullOrEmpty() && chain.request().header("Cookie") == null) {
            request.header("Cookie", "access_token=$token")
        }
        server?.let { request.header("User-Agent", it) }
        return chain.proceed(request.build())
    }
}
