package me.lanlavan.tarotnumerology.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import app.core.AiServiceApi
import api.AuthApi
import api.HeaderInterceptor
import app.core.LoginService
import app.core.LogoutService
import api.MessageApi
import app.core.RetryInterceptor
import api.StatusApi
import app.core.TypeAdapterDispatcher
import app.core.UserDeleteApi
import app.core.UserProfileApi
import app.work.UriFileUtils
import prefs.getEncryptedPreferences
import callback.ProfileCallback
import callback.ResultCallback
import crypto.CryptoStore
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class UserAccount(private val context: Context) {

    private var sessionTimer: kotlinx.coroutines.Job? = null
    private val loginState = MutableSharedFlow<Boolean>()
    val stateEvents = loginState.asSharedFlow()

    val accountApi: LoginService
    val profileApi: LogoutService
    val messageApi: MessageApi
    val notesApi: UserProfileApi
    val statusApi: StatusApi
    val subscriptionApi: UserDeleteApi
    val authApi: AuthApi
    val tokenApi: AiServiceApi
    val httpClient: OkHttpClient

    var sessionSecret:String? = null
    var sessionLevel:Int = 0

    /**
     * True only when sessionLevel is non-zero, sessionKey is non-empty and userId is non-zero;
     * refreshSession sets all three together on an "ok" status and clears them together otherwise.
     */
    fun isLoggedIn():Boolean {
        if(sessionLevel != 0) {
            val sessionId = sessionKey
            if (!sessionId.isNullOrEmpty() && userId != 0) {
                return true
            }
        }
        return false
    }
    var sessionKey:String? = null
    var accessToken:String? = null
    private var userId:Int = 0

    init {
        // One adapter serves both boxed and primitive Boolean, so fields of either type are parsed
        // the same way.
        val adapter = TypeAdapterDispatcher(0)
        val gson = GsonBuilder()
            .registerTypeAdapter(Boolean::class.javaObjectType, adapter)
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, adapter) // for primitive boolean
            .create()

        val server = UriFileUtils.getHeaderValue(context)
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .apply {
                // OkHttp runs application interceptors in the order added, so RetryInterceptor
                // sits closest to the network and each retry resends the request as already passed
                // through both HeaderInterceptors.
                this.interceptors().add(HeaderInterceptor(account = this@UserAccount))
                this.interceptors().add(HeaderInterceptor(server = server))
                this.interceptors().add(RetryInterceptor())
            }
            .build()

        accountApi = Retrofit.Builder()
            .baseUrl(ServerUrls.appServer)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
            .create(LoginService::class.java)
        profileApi = Retrofit.Builder()
            .baseUrl(ServerUrls.appServer)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
            .create(LogoutService::class.java)
        messageApi = Retrofit.Builder()
            .baseUrl(ServerUrls.appServer)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
            .create(MessageApi::class.java)
        notesApi = Retrofit.Builder()
            .baseUrl(ServerUrls.appServer)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
            .create(UserProfileApi::class.java)
        statusApi = Retrofit.Builder()
            .baseUrl(ServerUrls.appServer)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
            .create(StatusApi::class.java)
        subscriptionApi = Retrofit.Builder()
            .baseUrl(ServerUrls.appServer)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
            .create(UserDeleteApi::class.java)
        authApi = Retrofit.Builder()
            .baseUrl(ServerUrls.appServer)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
            .create(AuthApi::class.java)
        tokenApi = Retrofit.Builder()
            .baseUrl(ServerUrls.appServer)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
            .create(AiServiceApi::class.java)

        // Every service above shares this client, its timeouts and its interceptors.
        httpClient = okHttpClient
    }

    /**
     * Returns at once; the result arrives through onResult on the IO scope.
     */
    fun loginUser(username: String, password: String, onResult: ResultCallback) {
        scope.launch {
            performLoginUser(username, password, onResult)
        }
    }
    fun logoutUser() {
        scope.launch {
            performLogoutUser()
        }
    }

    fun saveCredentials(username: String?, password: String?) {
        val sharedPreferences = context.getEncryptedPreferences()
        sharedPreferences?.let {
            // Both values are stored, or both removed if either is null, so this method never
            // leaves only one of them saved.
            if(username != null && password != null) {
                with(sharedPreferences.edit()) {
                    putString("username", username)
                    putString("password", password)
                    apply()
                }
            }else {
                with(sharedPreferences.edit()) {
                    remove("username")
                    remove("password")
                    apply()
                }
            }
        }
    }

    fun loginWithStoredCredentials(onResult: ResultCallback) {
        val username = getUsername()
        val sharedPreferences = context.getEncryptedPreferences()
        val password = sharedPreferences?.getString("password", null)

        // With no stored pair, nothing is launched and onResult is never called.
        if (username != null && password != null) {
            loginUser(username, password, onResult)
        }
    }

    fun saveUserId(id: Int) {
        val sharedPreferences = context.getEncryptedPreferences()
        sharedPreferences?.let {
            with(sharedPreferences.edit()) {
                putInt("user_id", id)
                apply()
            }
        }
    }

    fun getUserId(): Int {
        // The in-memory id wins; storage is read only when it is 0.
        if(userId != 0)
            return userId
        val sharedPreferences = context.getEncryptedPreferences()
        sharedPreferences?.let {
            // userId is 0 here, so 0 means no id is stored.
            val ret = sharedPreferences.getInt("user_id", userId)
            return ret
        }
        return userId
    }

    fun getUsername(): String? {
        val sharedPreferences = context.getEncryptedPreferences()
        sharedPreferences?.let {
            return it.getString("username", null)
        }
        return null
    }

    fun hasStoredCredentials(): Boolean {
        val username = getUsername()
        val sharedPreferences = context.getEncryptedPreferences()
        val password = sharedPreferences?.getString("password", null)

        // Empty strings count as absent here, while loginWithStoredCredentials checks only for
        // null.
        return !username.isNullOrEmpty() && !password.isNullOrEmpty()
    }

    // Register User Method
    fun registerUser(username: String, password: String, email: String, firstname:String, lastname:String, callback: ResultCallback?) {
        scope.launch {
            performRegisterUser(username, email, firstname, lastname, password, callback)
        }
    }
    fun updateUserProfile(username: String, password: String, email:String, name: String, callback: ResultCallback?) {
        scope.launch {
            performUpdateUserProfile(username, email, name, password, callback)
        }
    }

    suspend fun refreshSession() {
        val versionName = try {
            // Only a missing package falls back to "Unknown".
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
        val statusResponse = statusApi.checkStatus(securityToken = "YOUR_STATUS_API_TOKEN", versionName = versionName)
        // A non-2xx response and a status other than "ok" clear the session the same way.
        if (statusResponse.raw().isSuccessful) {
            val statusResponseBody = statusResponse.body()
            if(statusResponseBody?.getStatus() == "ok") {
                sessionKey = statusResponseBody?.getSessionId()
                userId = statusResponseBody?.getUserId() ?: 0
                accessToken = statusResponseBody?.getCookie()
                sessionSecret = statusResponseBody?.getMessage()
                sessionLevel = statusResponseBody?.getSessionExpire() ?: 0
                // Cancel the previous loop before starting a new one, so repeated successful
                // status checks leave one refresh loop running.
                sessionTimer?.cancel()
                sessionTimer = startSessionTimer()
                // Persisted so getUserId can return it after userId is cleared or the process
                // restarts.
                saveUserId(userId)
            }else {
                // MutableSharedFlow() has no replay or buffer, so emit waits for current
                // collectors and the event is lost if none are collecting.
                loginState.emit(false)
                accessToken = null
                sessionKey = null
                sessionLevel = 0
                userId = 0
            }
        }else{
            loginState.emit(false)
            accessToken = null
            sessionKey = null
            sessionLevel = 0
            userId = 0
        }
    }

    fun startSessionTimer(): Job {
        return scope.launch {
            while(true) {
                // 15*1000 ms, so one refresh attempt every 15 seconds while a token is held.
                delay(15*1000)
                val token = accessToken
                if(!token.isNullOrEmpty()) {
                    // Child coroutine, so a slow refresh does not push back the next tick;
                    // cancelling sessionTimer cancels it too.
                    launch {
                        val tokenResponse =
                            tokenApi.refreshToken(cookie = "access_token=$token")
                        if (tokenResponse.raw().isSuccessful) {
                            // A failed call or a body without a cookie keeps the current token.
                            accessToken = tokenResponse.body()?.getCookie() ?: accessToken
                        }
                    }
                }
            }
        }
    }

    fun deleteUserAccount(callback: ResultCallback?) {
        scope.launch {
            performDeleteUserAccount(callback)
        }
    }

    fun requestAccountProfile(callback: ProfileCallback?) {
        scope.launch {
            performRequestAccountProfile(callback)
        }
    }

    fun sendAcknowledgeMessageReceived() {
        scope.launch {
            performSendAcknowledgeMessageReceived()
        }
    }

    companion object {
        var instance: UserAccount? = null
        val sessionLiveData = MutableLiveData<Boolean>()
        /**
         * One IO scope shared by every instance; work launched here is not tied to any screen's
         * lifecycle.
         */
        private val scope = CoroutineScope(Dispatchers.IO)
        var cryptoStore: CryptoStore? = null
        var sessionInitialized = false
    }
}
