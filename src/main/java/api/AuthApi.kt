/*
 * Retrofit declaration of the profile lookup: a form-encoded POST with the api key and app
 * version, answered with a ProfileResponse for the caller to unwrap.
 */
package api

import me.lanlavan.tarotnumerology.utils.ProfileResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthApi {
    /** The signed-in account's username, email and name. */
    @FormUrlEncoded
    @POST("mobile-request-api/get/user/profile")
    suspend fun getAccountProfile(@Field("api_key") apiKey: String, @Field("appversion") appVersion: String): Response<ProfileResponse>
}
