/*
 * Retrofit declaration of the logout call: a form-encoded POST with only the api key and app
 * version, whose raw Response the caller checks for success.
 */
package app.core

import me.lanlavan.tarotnumerology.utils.UserAccountBaseResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LogoutService {
    /** Ends the session named by the request's access_token cookie. */
    @FormUrlEncoded
    @POST("mobile-request-api/post/user/logout")
    suspend fun logout(@Field("api_key") apiKey: String, @Field("appversion") appVersion: String): Response<UserAccountBaseResponse>
}
