package endpoints

import me.lanlavan.tarotnumerology.aiservices.BralaRiaRequestResponse
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AISampleReadingServiceInterface {
    /**
     * Retro analysis of card statistics. Fields: api_key, appversion, user_id, request_id,
     * stats_period (1 month, 2 year), debugging and tarot_stats[i][<cardId>]=<count>.
     */
    @FormUrlEncoded
    @POST("mobile-request-api/post/aiservices/retroreading")
    suspend fun request(@FieldMap params: Map<String, String>): Response<BralaRiaRequestResponse>
}
