/*
 * A thin step between the sync job and the remote config's controller. It passes along whether the
 * request may authenticate.
 */
package reports

import android.content.Context
import core.RemoteConfig
import model.SdkInstance
import payload.ReportAddMeta

/** Sends one instance's stored data points (events and attributes) to the SDK's server. */
class SyncHelper {

    fun syncData(context: Context, sdkInstance: SdkInstance, canAuthenticateRequest: Boolean): Boolean {
        sdkInstance.logger.log { "Core_SyncHelper syncData() : authenticate: $canAuthenticateRequest" }
        // The first ReportAddMeta argument is fixed to true for every sync made here.
        return RemoteConfig.getController(sdkInstance).syncData(context, ReportAddMeta(true, canAuthenticateRequest))
    }
}
