package app.core

import me.lanlavan.tarotnumerology.utils.UserAccountBaseResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserDeleteApi {
    /**
     * Sends only the api key and app version as form fields; the call suspends until the
     * server answers.
     */
    @FormUrlEncoded
    @POST("mobile-request-api/get/admin/userdelete")
    suspend fun deleteUserAccount(@Field("api_key") apiKey: String, @Field("appversion") appVersion: String): Response<UserAccountBaseResponse>
}
