/*
 * Runs on its own thread: reads client/app_id from the AGConnect options, asks HmsInstanceId for
 * an HCM token with it and saves the token in preferences under pushTokenKey. It then registers
 * the value read back from preferences through AnalyticsTracker. Only ApiException is caught and
 * logged; any other exception, including the NullPointerException from !! on a null token,
 * propagates out of run.
 */
package app.di

import android.util.Log

import com.huawei.agconnect.AGConnectOptionsBuilder
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException

import alraro.esaad.ae.esaad_alraro.EsaadApp

import app.common.data.AnalyticsTracker

/**
 * Push token fetcher in Thread class
 */
class PushTokenFetcher(private val app: EsaadApp) : Thread() {

    override fun run() {
        try {
            val appId =
                AGConnectOptionsBuilder().build(app).getString("client/app_id")
            val pushToken =
                HmsInstanceId.getInstance(this.app).getToken(appId, "HCM")
            Log.i("PUSH", "getToken() token received")

            app.preferenceManager.putString(
                app.preferenceManager.pushTokenKey,
                pushToken!!
            )

            // Register the stored push token
            AnalyticsTracker(app.applicationContext).run {
                registerPassPushToken(
                    app.preferenceManager.getString(
                        app.preferenceManager.pushTokenKey
                    )
                )
            }
        } catch (e: ApiException) {
            Log.e("PUSH", "getToken() failure: ${e.message}")
        }
    }
}
