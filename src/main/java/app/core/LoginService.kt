package app.core

import me.lanlavan.tarotnumerology.utils.LoginRequest
import me.lanlavan.tarotnumerology.utils.LoginResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginService {
    /** The body goes out as JSON; a good login answers status "ok" with the session fields. */
    @POST("mobile-request-api/post/user/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>
}
