package me.lanlavan.tarotnumerology.tarot

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DeckStoreInventoryRequest {
    /** Every deck on sale, keyed by deck id; platform names the store ("google"). */
    @FormUrlEncoded
    @POST("mobile-request-api/get/deckstore/inventory")
    suspend fun fetchDeckStoreInventoryRequest(
        @Field("api_key") apiKey: String,
        @Field("platform") platform: String,
        @Field("appversion") appVersion: String,
        @Field("debugging") debugging: Boolean
    ): Response<DeckInventoryResponse>
}
