/*
 * Holds the user's session and wraps the server calls that create, refresh and end it. The
 * constructor builds one Gson and one OkHttpClient and binds eight Retrofit interfaces, all to the
 * same base URL, through them. Most public methods launch work on the shared IO scope and return
 * at once. The shown suspend bodies switch to the main thread before calling back, or emit on
 * loginState. Session fields are filled by registration or refreshSession, which also restarts a
 * 15-second token refresh loop, while credentials and the user id are kept in encrypted
 * preferences.
 */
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
import app.util.UserAgentHelper
import prefs.getEncryptedPreferences
import callback.ProfileCallback
import callback.ResultCallback
import android.content.SharedPreferences as CryptoStore
import app.resources2.StringResources
import java.io.IOException
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Normally reached through getInstance, which keeps one account per process built on the
 * application context; constructing one directly builds a separate client and interceptor chain.
 */
class UserAccount(internal val context: Context) {

    /**
     * Handle of the running token refresh loop; refreshSession cancels it before starting a new
     * one so only one loop polls at a time.
     */
    internal var sessionTimer: kotlinx.coroutines.Job? = null
    /**
     * Created with no replay or buffer, so a login state emitted while nothing collects is dropped
     * rather than kept for later collectors.
     */
    internal val loginState = MutableSharedFlow<Boolean>()
    val stateEvents = loginState.asSharedFlow()

    val loginApi: LoginService
    val logoutApi: LogoutService
    val messageApi: MessageApi
    val userProfileApi: UserProfileApi
    val statusApi: StatusApi
    val userDeleteApi: UserDeleteApi
    val authApi: AuthApi
    val tokenApi: AiServiceApi
    val httpClient: OkHttpClient

    /**
     * Filled from the status response's message on a successful refreshSession; registration does
     * not set it.
     */
    var sessionSecret:String? = null
    /**
     * Taken from the server's session expiry value; zero means no session and makes isLoggedIn
     * false.
     */
    var sessionLevel:Int = 0

    /**
     * All three must hold: a nonzero sessionLevel, a non-empty sessionKey and a nonzero userId;
     * for example a valid key with userId 0 still reports false.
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
    internal var userId:Int = 0

    /**
     * The same Gson, with one adapter registered for both boxed and primitive Boolean, and the
     * same client are reused by every service below, so timeouts and interceptors apply to all
     * calls alike.
     */
    init {
        val adapter = TypeAdapterDispatcher(0)
        val gson = GsonBuilder()
            .registerTypeAdapter(Boolean::class.javaObjectType, adapter)
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, adapter) // for primitive boolean
            .create()

        val server = UserAgentHelper.generate(context)
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .apply {
                // Interceptors run in the order added: headers built from this account, then
                // headers built from the generated user agent string, then retries.
                this.interceptors().add(HeaderInterceptor(account = this@UserAccount))
                this.interceptors().add(HeaderInterceptor(server = server))
                this.interceptors().add(RetryInterceptor())
            }
            .build()

        loginApi = Retrofit.Builder()
            .baseUrl(ServerUrls.appServer)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
            .create(LoginService::class.java)
        logoutApi = Retrofit.Builder()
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
        userProfileApi = Retrofit.Builder()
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
        userDeleteApi = Retrofit.Builder()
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

        // Exposed so other code can reuse the same connection pool and interceptor chain.
        httpClient = okHttpClient
    }

    fun loginUser(username: String, password: String, onResult: ResultCallback) {
        // Returns immediately; the outcome reaches the caller only through onResult.
        scope.launch {
            loginUserWork(username, password, onResult)
        }
    }
    fun logoutUser() {
        scope.launch {
            logoutUserWork()
        }
    }

    /**
     * Both values non-null stores them together; if either is null both keys are removed, so a
     * username is never kept without its password. Nothing happens when the encrypted preferences
     * are unavailable.
     */
    fun saveCredentials(username: String?, password: String?) {
        val sharedPreferences = context.getEncryptedPreferences()
        sharedPreferences?.let {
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

    /**
     * If either stored value is missing no login is started and onResult is never called; empty
     * strings are still sent, unlike hasStoredCredentials which treats them as absent.
     */
    fun loginWithStoredCredentials(onResult: ResultCallback) {
        val username = getUsername()
        val sharedPreferences = context.getEncryptedPreferences()
        val password = sharedPreferences?.getString("password", null)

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

    /**
     * The in-memory id wins when nonzero. Otherwise the stored id is read with 0 as its default,
     * and the result is not copied back into userId.
     */
    fun getUserId(): Int {
        if(userId != 0)
            return userId
        val sharedPreferences = context.getEncryptedPreferences()
        sharedPreferences?.let {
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

        // Empty strings count as missing, so a stored "" password returns false.
        return !username.isNullOrEmpty() && !password.isNullOrEmpty()
    }

    // Register User Method
    fun registerUser(username: String, password: String, email: String, firstname:String, lastname:String, callback: ResultCallback?) {
        // Arguments are reordered to match performRegisterUser's parameter order, and a null
        // callback is replaced by the no-op callback so later code need not check it.
        scope.launch {
            performRegisterUser(username, email, firstname, lastname, password, callback ?: LoginUserNoOpCallback)
        }
    }
    fun updateUserProfile(username: String, password: String, email:String, name: String, callback: ResultCallback?) {
        scope.launch {
            updateUserProfileLambda(username, email, name, password, callback ?: LoginUserNoOpCallback)
        }
    }

    suspend fun refreshSession() {
        // Falls back to "Unknown" when the package lookup fails, so the status call always gets a
        // version string.
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
        // Exceptions thrown by this call are not caught here and reach the caller of
        // refreshSession.
        val statusResponse = statusApi.checkStatus(securityToken = "YOUR_STATUS_API_TOKEN", versionName = versionName)
        // A session is accepted only when the HTTP response succeeds and the body status is "ok";
        // any other outcome takes one of the two clearing branches below.
        if (statusResponse.raw().isSuccessful) {
            val statusResponseBody = statusResponse.body()
            if(statusResponseBody?.getStatus() == "ok") {
                sessionKey = statusResponseBody?.getSessionId()
                userId = statusResponseBody?.getUserId() ?: 0
                accessToken = statusResponseBody?.getCookie()
                sessionSecret = statusResponseBody?.getMessage()
                sessionLevel = statusResponseBody?.getSessionExpire() ?: 0
                // Cancelling before restarting keeps a repeated refresh from leaving several loops
                // alive.
                sessionTimer?.cancel()
                sessionTimer = startSessionTimer()
                // Persisting the id lets getUserId return it later even after the in-memory field
                // is reset.
                saveUserId(userId)
            }else {
                // False is emitted before the fields are cleared.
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

    /**
     * The loop never ends on its own and lives on the shared IO scope, so it runs until its Job is
     * cancelled.
     */
    fun startSessionTimer(): Job {
        return scope.launch {
            while(true) {
                // 15 * 1000 milliseconds, so one refresh attempt every 15 seconds while a token is
                // present.
                delay(15*1000)
                // The token is read once per tick; an empty or null token skips the request
                // without stopping the loop.
                val token = accessToken
                if(!token.isNullOrEmpty()) {
                    // Each request runs in a child coroutine so a slow response does not delay the
                    // next tick; a request taking over 15 seconds can overlap the next one.
                    launch {
                        try {
                            val tokenResponse =
                                tokenApi.refreshToken(cookie = "access_token=$token")
                            if (tokenResponse.raw().isSuccessful) {
                                // A successful response with no cookie keeps the current token
                                // instead of clearing it.
                                accessToken = tokenResponse.body()?.getCookie() ?: accessToken
                            }
                        } catch (e: Exception) {
                            // The current token is kept and the next tick tries again.
                        }
                    }
                }
            }
        }
    }

    fun deleteUserAccount(callback: ResultCallback?) {
        scope.launch {
            runDeleteUserAccount(callback ?: LoginUserNoOpCallback)
        }
    }

    fun requestAccountProfile(callback: ProfileCallback) {
        scope.launch {
            performRequestAccountProfile(callback)
        }
    }

    fun sendAcknowledgeMessageReceived() {
        scope.launch {
            sendAcknowledgeMessageReceivedLambda()
        }
    }

    /**
     * Registers an account; on success it stores credentials and fills the session fields before
     * reporting true to the callback.
     */
    private suspend fun performRegisterUser(username: String, email: String, firstname: String, lastname: String, password: String, callback: ResultCallback) {
        try {
            val appVersion = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
            } catch (e: PackageManager.NameNotFoundException) {
                "Unknown"
            }

            // Sends the app key, app version and user fields as one request object.
            val response = messageApi.registerAccount(
                AccountRegistrationRequest("YOUR_APP_KEY", appVersion, username, email, firstname, lastname, password)
            )

            // Success needs both HTTP success and a status of "ok"; otherwise errorDescription is
            // passed on and may be null.
            if (response.isSuccessful && response.body()?.status == "ok") {
                // Store user credentials
                saveCredentials(username, password)

                // Update user session info
                sessionKey = response.body()?.sessionId
                // A missing body or userId falls back to 0, which leaves isLoggedIn false.
                userId = response.body()?.userId ?: 0
                accessToken = response.body()?.cookie
                sessionLevel = response.body()?.sessionExpire ?: 0

                // Update login state
                loginState.emit(true)

                // Callbacks run on the main thread, after credentials and session fields are
                // already set.
                withContext(Dispatchers.Main) { registerSuccessCallback(this@UserAccount, callback) }
            } else {
                // Covers both an HTTP failure and a body whose status is not "ok"; the body may be
                // null.
                withContext(Dispatchers.Main) { registerFailureCallback(this@UserAccount, response.body(), callback) }
            }
        } catch (e: IOException) {
            // IOException is caught before the general Exception so network failures get the
            // no-internet path instead of the generic error.
            withContext(Dispatchers.Main) { registerNoInternetCallback(this@UserAccount, callback) }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { registerErrorCallback(e, callback) }
        }
    }

    private suspend fun performRequestAccountProfile(callback: ProfileCallback) {
        try {
            val appVersion = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
            } catch (e: PackageManager.NameNotFoundException) {
                "Unknown"
            }

            val response = authApi.getAccountProfile(apiKey = "YOUR_APP_KEY", appVersion = appVersion)

            // Same rule as registration: HTTP success and a status of "ok" are both required.
            if (response.isSuccessful && response.body()?.status == "ok") {
                withContext(Dispatchers.Main) {
                    // Null profile fields become empty strings, so on success the callback never
                    // receives null values.
                    callback(true, response.body()?.username ?: "", response.body()?.email ?: "", response.body()?.name ?: "")
                }
            } else {
                withContext(Dispatchers.Main) {
                    // On failure the second argument carries the error text and the last two are
                    // null.
                    callback(false, response.body()?.errorDescription ?: "Unknown Error", null, null)
                }
            }
        } catch (e: IOException) {
            // Handle network errors
            withContext(Dispatchers.Main) {
                // The message comes from the app's string resources, resolved on the account's
                // context.
                callback(false, context.getString(StringResources.no_internet_error), null, null)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                callback(false, "Account Profile Request failed: ${e.localizedMessage}", null, null)
            }
        }
    }

    companion object {
        /**
         * Exposed as a plain static field for Java callers; getInstance is the path that fills it.
         */
        @JvmField
        var instance: UserAccount? = null
        val sessionLiveData = MutableLiveData<Boolean>()
        /**
         * One IO scope shared by every instance; all launched work and the refresh loop run here,
         * and nothing in the shown code cancels the scope itself.
         */
        internal val scope = CoroutineScope(Dispatchers.IO)
        var cryptoStore: CryptoStore? = null
        @JvmField
        var sessionInitialized = false

        /** The app's one account, made on first use from the application context. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): UserAccount =
            instance ?: UserAccount(context.applicationContext).also { instance = it }

        /**
         * Creates the shared instance if none exists yet, then returns its in-memory or stored id.
         */
        @JvmStatic
        fun getUserId(context: Context): Int = getInstance(context).getUserId()
    }
}
