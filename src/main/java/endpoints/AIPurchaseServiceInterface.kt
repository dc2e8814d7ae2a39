package endpoints

import me.lanlavan.tarotnumerology.aiservices.AIUserAccountResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AIPurchaseServiceInterface {
    /** The signed-in account's AI credits and subscription; error code "AIS_NSB" when signed out. */
    @FormUrlEncoded
    @POST("mobile-request-api/get/aiservices/account")
    suspend fun getUserAccount(
        @Field("api_key") apiKey: String,
        @Field("appversion") appVersion: String,
        @Field("reviewcount") reviewCount: Int,
        @Field("debugging") debugging: Int
    ): Response<AIUserAccountResponse>
}
