/*
 * Keeps one AuthorizationHandler per app id, made from the application context on first request.
 * Later calls for that app id get the same handler, whatever SdkInstance they pass.
 */
package manager

import android.content.Context
import authorization.AuthorizationHandler
import model.SdkInstance

object CoreInstanceProvider {

    private val authorizationHandlers = LinkedHashMap<String, AuthorizationHandler>()

    fun getAuthorizationHandler(context: Context, sdkInstance: SdkInstance): AuthorizationHandler = synchronized(authorizationHandlers) {
        authorizationHandlers.getOrPut(sdkInstance.initConfig.appId) { AuthorizationHandler(context.applicationContext, sdkInstance) }
    }
}
