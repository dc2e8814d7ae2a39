package api

import me.lanlavan.tarotnumerology.utils.StatusResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface StatusApi {
    /** Status "ok" with the session fields while the access_token cookie names a live session. */
    @FormUrlEncoded
    @POST("mobile-request-api/get/user/status")
    suspend fun checkStatus(@Field("api_key") securityToken: String, @Field("appversion") versionName: String): Response<StatusResponse>
}
