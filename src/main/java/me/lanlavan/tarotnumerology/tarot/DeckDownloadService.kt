package me.lanlavan.tarotnumerology.tarot

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DeckDownloadService {
    /** The deck package (zip) at the url that the purchase call answered. */
    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): ResponseBody
}
