package endpoints

import me.lanlavan.tarotnumerology.aiservices.AISimpleResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AITermsServiceInterface {
    /** Confirms that the reading or retro analysis with this request id arrived. */
    @FormUrlEncoded
    @POST("mobile-request-api/post/aiservices/readingreceived")
    suspend fun acknowledgeReadingReceived(
        @Field("api_key") apiKey: String,
        @Field("appversion") appVersion: String,
        @Field("request_id") requestId: Long,
        @Field("debugging") debugging: Int
    ): Response<AISimpleResponse>
}
