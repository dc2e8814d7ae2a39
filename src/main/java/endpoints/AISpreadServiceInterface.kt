package endpoints

import me.lanlavan.tarotnumerology.aiservices.AIUserAccountResponse
import me.lanlavan.tarotnumerology.aiservices.BralaRiaRequestResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AISpreadServiceInterface {
    /** Starts the subscription that the Play purchase token paid for; answers the account. */
    @FormUrlEncoded
    @POST("mobile-request-api/post/aiservices/subscribe")
    suspend fun subscribeForProduct(
        @Field("api_key") apiKey: String,
        @Field("appversion") appVersion: String,
        @Field("purchase_token") purchaseToken: String,
        @Field("buildnumber") buildNumber: Int,
        @Field("terms_accepted") termsAccepted: String,
        @Field("debugging") debugging: Int
    ): Response<AIUserAccountResponse>

    /**
     * Reading of one spread: requestId is the spread's timestampId, cards its comma-separated
     * cards, shortcut true for the free sample. Costs one credit; asking again for the same
     * requestId answers the same reading at no cost.
     */
    @FormUrlEncoded
    @POST("mobile-request-api/post/aiservices/reading")
    suspend fun requestReading(
        @Field("api_key") apiKey: String,
        @Field("appversion") appVersion: String,
        @Field("user_id") userId: Int,
        @Field("request_id") requestId: Long,
        @Field("question") question: String,
        @Field("cards") cards: String,
        @Field("shortcut") shortcut: Boolean,
        @Field("debugging") debugging: Int
    ): Response<BralaRiaRequestResponse>
}
