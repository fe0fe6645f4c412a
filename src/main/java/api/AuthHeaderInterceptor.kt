/*
 * Adds headers to each outgoing OkHttp request from stored credentials, build flags and the
 * environment, then forwards it. The stored session token controls the Authorization header. A
 * stored API key controls the signature, timestamp and device headers. A production environment
 * adds source and user-agent headers. The app identifier and JSON content type are sent every
 * time, and the response is returned unchanged.
 */
package api

import android.util.Log
import app.auth3.AuthConfig
import app.auth3.EnvironmentConfig
import app.config.AppConfig
import app.constants.TagConstants
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AuthHeaderInterceptor: Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        val prefixJWT = "Bearer " + AuthConfig.appSharedStorage.getString(AuthConfig.appSharedStorage.sessionTokenKey)
        val builder = request.newBuilder()

        // With an empty token no Authorization header is sent, and URLs containing "configs" skip
        // it even when a token exists.
        if (AuthConfig.appSharedStorage.getString(AuthConfig.appSharedStorage.sessionTokenKey).isNotEmpty()) {
                if (!chain.request().url.toString().contains("configs")) {
                    builder.addHeader("Authorization", prefixJWT)
                }
                val accessToken = AuthConfig.appSharedStorage.getString(AuthConfig.appSharedStorage.sessionTokenKey)
                if (AppConfig.isDebug){
                    // Only the token's length is logged, and only in debug builds.
                    Log.d("ACCESS_TOKEN", "length=" + accessToken.length)
                }
            }

        builder.addHeader("app_identifier", EnvironmentConfig.appIdentifier)

        if (AuthConfig.appSharedStorage.getString(AuthConfig.appSharedStorage.apiKeyKey).isNotEmpty()) {
            val appSecret = AuthConfig.generateSignature().toString()
            if (AppConfig.isDebug){
                Log.d("App_Secret", "length=" + appSecret.length)
            }

            builder.addHeader("appsecret",AuthConfig.generateSignature())
            // Sent as an empty string when lastTimestamp is null.
            builder.addHeader("req_timestamp", AuthConfig.lastTimestamp ?: "")
            builder.addHeader("deviceId",AuthConfig.appSharedStorage.deviceId)
        }

        val environment = AppConfig.environment

           if(environment=="production") {
            builder.addHeader("SRC-Location", TagConstants.tag).addHeader(
                                    "User-Agent",
                                    "ESAAD_App Android v3.1.4"

            )
        }

        val newRequest = builder
            .addHeader("Content-Type", "application/json")
            .build()

        val response: Response = chain.proceed(newRequest)
        // The rebuilt response keeps the status, headers and body that were received.
        val builders: Response.Builder = response.newBuilder()

        return builders.build()
    }
}
