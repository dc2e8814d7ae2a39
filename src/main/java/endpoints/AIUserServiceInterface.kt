/*
 * Retrofit declaration of the free-sample sign-up call, which answers with the account.
 */
package endpoints

import me.lanlavan.tarotnumerology.aiservices.AIUserAccountResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Posts to samplesubscribe, so it grants the sample; terms_accepted is sent as a string,
 * versioncode as an int.
 */
interface AIUserServiceInterface {
    /** Grants the account its one free sample reading; answers the account. */
    @FormUrlEncoded
    @POST("mobile-request-api/post/aiservices/samplesubscribe")
    suspend fun fetchAccount(
        @Field("api_key") apiKey: String,
        @Field("appversion") appVersion: String,
        @Field("versioncode") versionCode: Int,
        @Field("terms_accepted") termsAccepted: String,
        @Field("debugging") debugging: Int
    ): Response<AIUserAccountResponse>
}
