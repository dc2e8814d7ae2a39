package me.lanlavan.tarotnumerology.aiservices

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log
import app.resources2.StringResources
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.lanlavan.tarotnumerology.utils.InAppReview
import me.lanlavan.tarotnumerology.utils.UserAccount

@SuppressLint("StaticFieldLeak")
class AIServicesManager(private val context: Context) : AIServicesBridge {

    /**
     * The completion handler is always invoked on Dispatchers.Main, never on the scope's thread.
     */
    private fun requestRetroTarotAnalysisReading(
        periodInDays: Int,
        requestId: Long,
        tarotStats: Array<Map<TAROT_CARDS, StatsData>>,
        completionHandler: (AItext: Any?, error: String?) -> Unit
    ) {
        scope.launch {
            try {
                val appVersion = try {
                    val packageManager = context.packageManager
                    val packageInfo: PackageInfo = packageManager.getPackageInfo(context.packageName, 0)
                    // If versionName is null, the !! throws outside this inner catch, and the
                    // outer handler reports the generic service error.
                    packageInfo.versionName!!
                } catch (e: PackageManager.NameNotFoundException) {
                    "Unknown"
                }

                // Marks this request as in flight. Every exit path below resets it to 0L: success,
                // server error, IOException and any other exception.
                retroRequestTime = requestId

                val parameters = mutableMapOf(
                    "api_key" to "YOUR_API_KEY",
                    "appversion" to appVersion,
                    "user_id" to InAppReview.getInstance(context).userId.toString(),
                    "request_id" to requestId.toString(),
                    "stats_period" to periodInDays.toString(),
                    "debugging" to "0"
                )
                // Added after the base parameters, so a stats key with the same name replaces the
                // base value.
                parameters.putAll(buildTarotStats(tarotStats))

                val response = sampleService.request(parameters)
                val result = response.body()

                if (response.isSuccessful && result?.status == "ok") {
                    retroRequestTime = 0L

                    when (result?.finishReason) {
                        1 -> {
                            withContext(Dispatchers.Main) {
                                completionHandler(result?.reading, null)
                            }
                            // Only finish reason 1 delivers a reading, and only then is receipt
                            // acknowledged, after the handler has run on Main.
                            sendAcknowledgeReadingReceived(requestId)
                        }
                        2 -> withContext(Dispatchers.Main) {
                            handleFinishReason2(completionHandler)
                        }
                        3 -> withContext(Dispatchers.Main) {
                            handleFinishReason3(completionHandler)
                        }
                        4 -> withContext(Dispatchers.Main) {
                            handleFinishReason4(completionHandler)
                        }
                        else -> withContext(Dispatchers.Main) {
                            handleOtherFinishReason(completionHandler)
                        }
                    }
                } else {
                    retroRequestTime = 0L
                    refreshSubscriberDetails()

                    withContext(Dispatchers.Main) {
                        // Falls back to the server_error string when the body or its
                        // errDescription is null.
                        val errorDescription = response.body()?.errDescription ?: context.getString(StringResources.server_error)
                        completionHandler(null, errorDescription)
                    }
                }

            } catch (e: IOException) {
                retroRequestTime = 0L
                withContext(Dispatchers.Main) {
                    completionHandler(null, context.getString(StringResources.no_internet_error))
                }
            } catch (e: Exception) {
                retroRequestTime = 0L
                withContext(Dispatchers.Main) {
                    completionHandler(null, context.getString(StringResources.error_contacting_service_try_again_in_a_few_minutes))
                }
            }
        }
    }

    /**
     * Failures are only logged; no caller is told whether the addendum was saved.
     */
    private fun saveUserAddendum() {
        scope.launch {
            try {
                val userInfo = UserAccount.getInstance()
                val parameters = mapOf(
                    K_api_key to K,
                    K_appversion to "",
                    K_user_id to userInfo?.userId,
                    K_request_id to "",
                    K_new_addendum to aiAddendum
                )
                val (response, result) = sampleService.saveUserAddendum(parameters)
                if (response.isSuccessful && result?.status == "ok") {
                    Log.d("AIServices", "saveUserAddendum Succeeded")
                } else {
                    withContext(Dispatchers.Main) {
                        Log.e("AIServices", "saveUserAddendum Failed")
                    }
                }
            } catch (e: Exception) {
                Log.e("AIServices", ". ${e.localizedMessage}")
            }
        }
    }
}
