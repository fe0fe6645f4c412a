package core

import android.content.Context
import model.SdkInstance
import utils.getSharedPrefsV2

/**
 * Remembers the state of the instance's push token (1: a new token was registered).
 */
object PushStatusUtils {

    fun updateTokenStatus(context: Context, sdkInstance: SdkInstance, status: Int) {
        context.getSharedPrefsV2().edit()
            .putInt("push_token_status_${sdkInstance.initConfig.appId}", status).commit()
    }
}
