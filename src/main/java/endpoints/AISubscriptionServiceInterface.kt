package endpoints

import me.lanlavan.tarotnumerology.aiservices.SubscriptionProductsResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AISubscriptionServiceInterface {
    /** Subscription plans and top-ups with their allowances, and the user guide texts. */
    @FormUrlEncoded
    @POST("mobile-request-api/get/aiservices/products")
    suspend fun getSubscriptionProducts(
        @Field("api_key") apiKey: String,
        @Field("appversion") appVersion: String,
        @Field("debugging") debugging: Int
    ): Response<SubscriptionProductsResponse>
}
