package me.lanlavan.tarotnumerology.tarot

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DeckStorePurchase {
    /**
     * The url of the deck's zip: a free deck needs no token; a paid one needs the Play purchase
     * token and order id. A null field is left out of the form.
     */
    @FormUrlEncoded
    @POST("mobile-request-api/post/deckstore/purchase")
    suspend fun fetchDeckStorePurchase(
        @Field("api_key") apiKey: String,
        @Field("deck_id") deckID: Int,
        @Field("appversion") appVersion: String,
        @Field("purchase_token") purchaseToken: String?,
        @Field("order_id") orderId: String?,
        @Field("debugging") debugging: Boolean
    ): Response<DeckStorePurchaseResponse>
}
