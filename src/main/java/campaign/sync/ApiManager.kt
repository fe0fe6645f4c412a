/*
 * Holds the SDK instance and authorization handler used when building requests, plus a log tag.
 */
package campaign.sync

import authorization.AuthorizationHandler
import model.SdkInstance

class ApiManager(
    val sdkInstance: SdkInstance,
    val authorizationHandler: AuthorizationHandler,
) {
    val tag =
        "PelroTro_5.0.0_ApiManager"
}
