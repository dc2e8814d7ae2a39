package app.core;

import kotlin.coroutines.Continuation;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;
import me.lanlavan.tarotnumerology.utils.UserAccountBaseResponse;
import retrofit2.Response;

public interface UserDeleteApi {
    /**
     * Sends only the api key and app version as form fields; the response arrives through the
     * continuation.
     */
    @FormUrlEncoded
    @POST("mobile-request-api/get/admin/userdelete")
    Object deleteUserAccount(@Field("api_key") String apiKey, @Field("appversion") String appVersion,
            Continuation<? super Response<UserAccountBaseResponse>> continuation);
}
