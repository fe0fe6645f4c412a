// Stand-in for the UAE PASS sign-in SDK's launcher (the SDK and its service can't be had). Instead of
// the UAE PASS app or web page, it signs in the account named by the system property
// "uaepass.emirates_id" at the UAE PASS service stand-in (the backend stand-in's uaepass/authorize,
// on the host of the request's redirect URI) and hands the code it gets back to the callback on the
// main thread; with no account set, the user is taken to have cancelled ("cancelledOnApp"), and a
// refused or failed call gives "access_denied". A profile request then asks the service stand-in's
// uaepass/profile for that account's profile with the code (the SDK's UAEPassProfileInterface, on the
// SDK's own client SDGAbstractHttpClient).
package launcher

import android.app.Activity
import android.os.Handler
import android.os.Looper
import ae.belvatro.libraryuaepass.business.profile.UAEPassProfileInterface
import ae.belvatro.libraryuaepass.network.SDGAbstractHttpClient
import callback.AuthCallback
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

object AuthLauncher {
    /** The signed-in UAE PASS account's profile, handed to the callback's profile result. */
    fun profile(activity: Activity, request: AuthRequest, callback: AuthCallback) {
        launch(activity, request, object : AuthCallback {
            override fun onAuthResult(code: String?, error: String?) {
                if (code == null) return callback.onAuthResult(null, "", error)
                val main = Handler(Looper.getMainLooper())
                Thread {
                    val profile = try {
                        val redirect = URL(request.redirectUri)
                        object : SDGAbstractHttpClient(URL(redirect.protocol, redirect.host, redirect.port, "/").toString(), null, null) {}
                            .retrofit.create(UAEPassProfileInterface::class.java)
                            .getProfile("uaepass/profile?code=$code").execute().body()
                    } catch (e: Exception) {
                        null
                    }
                    main.post { callback.onAuthResult(profile, "", if (profile == null) "access_denied" else null) }
                }.start()
            }
        })
    }

    fun launch(activity: Activity, request: AuthRequest, callback: AuthCallback) {
        val main = Handler(Looper.getMainLooper())
        val account = System.getProperty("uaepass.emirates_id")
        if (account.isNullOrEmpty()) {
            main.post { callback.onAuthResult(null, "cancelledOnApp") }
            return
        }
        Thread {
            val result: Pair<String?, String?> = try {
                val redirect = URL(request.redirectUri)
                val connection = URL(redirect.protocol, redirect.host, redirect.port, "/uaepass/authorize")
                    .openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                val body = JsonObject().apply {
                    addProperty("emirates_id", account)
                    addProperty("redirect_uri", request.redirectUri)
                }
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
                if (connection.responseCode == 200) {
                    val answer = JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
                    answer.getAsJsonObject("data").get("code").asString to null
                } else {
                    null to "access_denied"
                }
            } catch (e: Exception) {
                null to "access_denied"
            }
            main.post { callback.onAuthResult(result.first, result.second) }
        }.start()
    }
}

/** The sign-in request the app builds (AuthConfig.buildAuthRequest): where the service sends the user back. */
class AuthRequest(val redirectUri: String)
