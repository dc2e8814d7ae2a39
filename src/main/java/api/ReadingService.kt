package api

import me.lanlavan.tarotnumerology.aiservices.AIUserAccountResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ReadingService {
    /** Adds the readings of the top-up that the Play purchase token paid for; answers the account. */
    @FormUrlEncoded
    @POST("mobile-request-api/post/aiservices/topup")
    suspend fun submitPurchase(
        @Field("api_key") apiKey: String,
        @Field("appversion") appVersion: String,
        @Field("sku") sku: String,
        @Field("purchase_token") purchaseToken: String,
        @Field("timezone") timezoneOffset: Int,
        @Field("debugging") debugging: Int
    ): Response<AIUserAccountResponse>
}
