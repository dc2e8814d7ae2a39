package app.core;

import kotlin.coroutines.Continuation;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;
import retrofit2.Response;

public interface BugReportApi {
    /**
     * Sends a form-encoded POST with the report and debugging flag; the response arrives through
     * the continuation.
     */
    @FormUrlEncoded
    @POST("mobile-request-api/post/aiservices/bugreport")
    Object fetchDeckStoreInventoryRequest(@Field("api_key") String apiKey, @Field("appversion") String appVersion, @Field("report") String report, @Field("debugging") boolean debugging,
            Continuation<? super Response<Object>> continuation);
}
