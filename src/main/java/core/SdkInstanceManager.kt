/*
 * Keeps one SdkInstance per app id for the whole process and starts the SDK's lifecycle wiring
 * whenever an instance is initialised. initialise creates or reuses the instance while it holds
 * the map's lock. It then makes that instance the default and records the application. Last, it
 * registers the card, PelroTro, FCM and in-app listeners with LifecycleManager. Lifecycle
 * callbacks read allInstances and applicationContext, so they see something only after initialise
 * has run.
 */
package core

import alraro.esaad.ae.esaad_alraro.R
import android.app.Application
import android.content.Context
import app.pelrotro.core.InitialiseModuleLog
import app.pelrotro.core.PelroTroModule
import cards.CardModuleManager
import core.lifecycle.LifecycleManager
import fcm.FcmModule
import fcm.InitialisingModuleMessage
import fcm.TokenRegistrationHandler
import inapp.InAppModuleManager
import logging.Logger
import model.InitConfig
import model.SdkInstance

/**
 * The SDK instances of the process, by app id; the one initialised last is the default.
 */
object SdkInstanceManager {

    @Volatile
    var defaultInstance: SdkInstance? = null

    /**
     * Reads lock on this map. Insertion order is kept, so allInstances lists instances in the
     * order their ids were first added. Putting an existing id again does not move it.
     */
    val instances = LinkedHashMap<String, SdkInstance>()

    fun getInstance(appId: String): SdkInstance? = synchronized(instances) { instances[appId] }

    fun allInstances(): List<SdkInstance> = synchronized(instances) { instances.values.toList() }

    /** The application the SDK was last started with. */
    @Volatile
    var applicationContext: Context? = null

    /**
     * Creates the instance for [appId] (or returns the existing one); the SDK's server is at
     * [serverUrl], by default the app's `sdk_server_url` setting.
     */
    fun initialise(
        context: Context,
        appId: String,
        serverUrl: String = context.getString(R.string.sdk_server_url)
    ): SdkInstance = synchronized(instances) {
        // An app id that already exists keeps its original instance, and a different serverUrl on
        // a later call is ignored for it.
        val instance = instances[appId] ?: SdkInstance(InitConfig(appId, serverUrl))
        instances[appId] = instance
        defaultInstance = instance
        // start runs on every call, including for an existing id, and it runs while the lock is
        // still held. The cast throws if the application context is not an Application.
        start(context.applicationContext as Application)
        instance
    }

    /** The SDK's lifecycle observers and the modules that follow the app to the background. */
    private fun start(application: Application) {
        applicationContext = application
        // LifecycleManager is initialised before any listener is added. Push registration follows
        // the FCM listener.
        LifecycleManager.initialize(application)
        LifecycleManager.addListener(CardModuleManager)
        Logger.print(message = InitialiseModuleLog)
        LifecycleManager.addListener(PelroTroModule)
        Logger.print(message = InitialisingModuleMessage)
        LifecycleManager.addListener(FcmModule)
        TokenRegistrationHandler.registerForPushIfPossible(application)
        LifecycleManager.addListener(InAppModuleManager)
    }
}
