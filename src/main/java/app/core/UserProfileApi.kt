package app.core

import me.lanlavan.tarotnumerology.utils.UserAccountBaseResponse
import me.lanlavan.tarotnumerology.utils.UserProfileUpdateRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface UserProfileApi {
    /** Changes the signed-in account's username, email, name and password (JSON body). */
    @POST("mobile-request-api/post/user/profile")
    suspend fun updateUserProfile(@Body request: UserProfileUpdateRequest): Response<UserAccountBaseResponse>
}
