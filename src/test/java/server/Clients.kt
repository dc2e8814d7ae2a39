/*
 * Builds Retrofit services on a StandInServer it starts and points the app at, adding the header
 * Cookie: access_token=<token> whenever token is set; the token is read as each request goes out,
 * so setting it after services exist still applies.
 */
package server

import me.lanlavan.tarotnumerology.utils.ServerUrls
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit services on the stand-in, sending the session cookie as the app's HeaderInterceptor does. */
class Clients(val server: StandInServer = StandInServer()) {
    var token: String? = null

    /**
     * Runs before the retrofit initializer below, so ServerUrls.appServer already names this
     * server.
     */
    init {
        server.start(0)
        server.pointAppHere()
    }

    private val retrofit = Retrofit.Builder()
        .baseUrl(ServerUrls.appServer)
        .addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            token?.let { request.addHeader("Cookie", "access_token=$it") }
            chain.proceed(request.build())
        }.build())
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)
}
