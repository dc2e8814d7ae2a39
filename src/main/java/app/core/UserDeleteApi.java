package app.core;

import kotlin.coroutines.Continuation;
import httpapi.FormEncoded;
import httpapi.FormField;
import httpapi.PostRequest;
import me.lanlavan.tarotnumerology.utils.UserAccountBaseResponse;
import network.ApiResponse;

public interface UserDeleteApi {
    /**
     * Sends only the api key and app version as form fields; the response arrives through the
     * continuation.
     */
    @FormEncoded
    @PostRequest("mobile-request-api/get/admin/userdelete")
    Object deleteUserAccount(@FormField("api_key") String apiKey, @FormField("appversion") String appVersion,
            Continuation<? super ApiResponse<UserAccountBaseResponse>> continuation);
}
