package api

import me.lanlavan.tarotnumerology.utils.AccountRegistrationRequest
import me.lanlavan.tarotnumerology.utils.LoginResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface MessageApi {
    /** Creates the account (JSON body) and answers like a login, with a session for it. */
    @POST("mobile-request-api/post/user/register")
    suspend fun registerAccount(@Body request: AccountRegistrationRequest): Response<LoginResponse>
}
