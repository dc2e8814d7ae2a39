/*
 * Retrofit declaration of the call recording that the account accepted the AI terms.
 */
package endpoints

import me.lanlavan.tarotnumerology.aiservices.AISimpleResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Suspends and returns Retrofit's Response, so an HTTP error comes back as an unsuccessful
 * Response instead of an exception.
 */
interface AISampleSubscriptionServiceInterface {
    /** Records that the account accepted the AI terms and conditions now. */
    @FormUrlEncoded
    @POST("mobile-request-api/post/aiservices/terms")
    suspend fun acknowledgeTerms(
        @Field("api_key") apiKey: String,
        @Field("appversion") appVersion: String,
        @Field("user_id") userId: Int,
        @Field("debugging") debugging: Int
    ): Response<AISimpleResponse>
}
