// Stand-in for the SDK's in-app module: its campaign sync and in-app view engine stay out of the
// build (src/pending/java/inapp/**). It initialises once per instance, asks the SDK's server for
// the in-app campaigns and keeps their ids; with no view engine it shows none of them.
package wi

import android.content.Context
import core.async.AsyncJob
import java.net.HttpURLConnection
import java.net.URL
import model.SdkInstance
import org.json.JSONObject

object InAppControllerProvider {

    class InAppController(val sdkInstance: SdkInstance) {

        val tag = "InApp_InAppController"

        @Volatile
        var isInitialised = false

        val campaignIds = ArrayList<String>()

        fun initialize(context: Context) {
            synchronized(this) {
                if (isInitialised) return
                isInitialised = true
            }
            sdkInstance.taskHandler.submit(AsyncJob("INAPP_SYNC", false, Runnable { syncCampaigns() }))
        }

        private fun syncCampaigns() {
            val config = sdkInstance.initConfig
            try {
                val connection = URL("${config.serverUrl.trimEnd('/')}/v1/sdk/inapp/${config.appId}/campaigns")
                    .openConnection() as HttpURLConnection
                val body = connection.inputStream.bufferedReader().use { it.readText() }
                connection.disconnect()
                val campaigns = JSONObject(body).getJSONArray("campaigns")
                synchronized(campaignIds) {
                    for (i in 0 until campaigns.length()) campaignIds.add(campaigns.getJSONObject(i).getString("campaign_id"))
                }
                sdkInstance.logger.log { "$tag syncCampaigns() : ${campaigns.length()} campaigns, none shown" }
            } catch (e: Exception) {
                sdkInstance.logger.log(1, e) { "$tag syncCampaigns() : " }
            }
        }
    }

    private val controllers = LinkedHashMap<String, InAppController>()

    fun getController(sdkInstance: SdkInstance): InAppController = synchronized(controllers) {
        controllers.getOrPut(sdkInstance.initConfig.appId) { InAppController(sdkInstance) }
    }
}
