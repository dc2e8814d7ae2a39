package app.core

import me.lanlavan.tarotnumerology.utils.StatusResponse
import me.lanlavan.tarotnumerology.utils.UserAccountBaseResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface AiServiceApi {
    /** cookie is "access_token=<token>"; the answer's cookie is the token to send from now on. */
    @POST("mobile-request-api/post/user/refreshtoken")
    suspend fun refreshToken(@Header("Cookie") cookie: String): Response<StatusResponse>

    /** Marks the session's message (LoginResponse.message) as read. */
    @FormUrlEncoded
    @POST("mobile-request-api/post/user/messagereceived")
    suspend fun acknowledgeMessageReceived(
        @Field("api_key") apiKey: String,
        @Field("appversion") appVersion: String,
        @Field("debugging") debugging: Int
    ): Response<UserAccountBaseResponse>
}
