/*
 * Retrofit declaration of the call that saves the user's free-text addendum for readings.
 */
package endpoints

import me.lanlavan.tarotnumerology.aiservices.AISimpleResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The addendum goes as one form field, URL-encoded by Retrofit, so any characters the user types
 * survive the POST.
 */
interface AIUserAddendumInterface {
    /** Saves what the user wants every reading to know about them. */
    @FormUrlEncoded
    @POST("mobile-request-api/post/aiservices/addendum")
    suspend fun saveUserAddendum(
        @Field("api_key") apiKey: String,
        @Field("appversion") appVersion: String,
        @Field("user_id") userId: Int,
        @Field("addendum") addendum: String,
        @Field("debugging") debugging: Int
    ): Response<AISimpleResponse>
}
