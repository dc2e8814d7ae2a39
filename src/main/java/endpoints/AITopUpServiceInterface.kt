/*
 * Retrofit declaration of the rating call, posting a float rating for one reading id as form
 * fields.
 */
package endpoints

import me.lanlavan.tarotnumerology.aiservices.AISimpleResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Every field, rating included, is form-encoded as text in the POST body.
 */
interface AITopUpServiceInterface {
    /** Rates the reading with this reading_id. */
    @FormUrlEncoded
    @POST("mobile-request-api/post/aiservices/rating")
    suspend fun sendRating(
        @Field("api_key") apiKey: String,
        @Field("appversion") appVersion: String,
        @Field("user_id") userId: Int,
        @Field("reading_id") readingId: Int,
        @Field("rating") rating: Float,
        @Field("debugging") debugging: Int
    ): Response<AISimpleResponse>
}
