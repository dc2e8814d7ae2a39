package app.core

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BugReportApi {
    /**
     * Sends a form-encoded POST with the report and debugging flag; the call suspends until the
     * server answers.
     */
    @FormUrlEncoded
    @POST("mobile-request-api/post/aiservices/bugreport")
    suspend fun fetchDeckStoreInventoryRequest(@Field("api_key") apiKey: String, @Field("appversion") appVersion: String, @Field("report") report: String, @Field("debugging") debugging: Boolean): Response<Any>
}
