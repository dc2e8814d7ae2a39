package app.core;

import kotlin.coroutines.Continuation;
import httpapi.FormEncoded;
import httpapi.FormField;
import httpapi.PostRequest;
import network.ApiResponse;

public interface BugReportApi {
    /**
     * Sends a form-encoded POST with the report and debugging flag; the response arrives through
     * the continuation.
     */
    @FormEncoded
    @PostRequest("mobile-request-api/post/aiservices/bugreport")
    Object fetchDeckStoreInventoryRequest(@FormField("api_key") String apiKey, @FormField("appversion") String appVersion, @FormField("report") String report, @FormField("debugging") boolean debugging,
            Continuation<? super ApiResponse<Object>> continuation);
}
