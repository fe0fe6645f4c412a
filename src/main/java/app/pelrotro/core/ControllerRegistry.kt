/*
 * Keeps one PelroTroController and one CampaignRepository per SDK instance id, creating each
 * lazily on first request and keeping it in the map. No shown code removes entries. Both getters
 * do an unlocked lookup first, then re-check under a lock before building. The same class-level
 * lock guards both maps.
 */
package app.pelrotro.core

import android.content.Context
import app.campaign.CampaignRepository
import app.sync.SyncStoreImpl
import campaign.sync.ApiManager
import campaign.sync.RemoteRepository
import manager.CoreInstanceProvider
import model.SdkInstance
import storage.ClickCallback
import utils.SdkUtils

internal object ControllerRegistry {

    private val controllers = LinkedHashMap<String, PelroTroController>()

    private val syncHandlers = LinkedHashMap<String, CampaignRepository>()

    fun getController(sdkInstance: SdkInstance): PelroTroController {
        var controller = controllers[sdkInstance.instanceMeta.instanceId]
        controller?.let { return it }

        synchronized(ControllerRegistry::class.java) {
            controller =
                controllers[sdkInstance.instanceMeta.instanceId]
            // Re-checking under the lock stops two threads that both missed the first lookup from
            // creating two controllers for one id.
            controller?.let { return it }
            controller = PelroTroController(sdkInstance)
            controllers[sdkInstance.instanceMeta.instanceId] = controller as PelroTroController
        }
        return controller as PelroTroController
    }

    fun getSyncHandler(context: Context, sdkInstance: SdkInstance): CampaignRepository {
        // This is computed even when a cached handler is returned, but it is used only when
        // building a new one.
        val sdkContext = SdkUtils.getAppContext(context)
        var syncHandler = syncHandlers[sdkInstance.instanceMeta.instanceId]
        syncHandler?.let { return it }

        synchronized(ControllerRegistry::class.java) {
            syncHandler = syncHandlers[sdkInstance.instanceMeta.instanceId]
            syncHandler?.let { return it }

            // The repository is built from a SyncStoreImpl over this data accessor and a remote
            // repository backed by an authorised ApiManager. All of these use the SDK context.
            val dataAccessor =
                ClickCallback.getDataAccessor(sdkContext, sdkInstance)
            val syncStore = SyncStoreImpl(sdkContext, dataAccessor, sdkInstance)
            val authorizationHandler =
                CoreInstanceProvider.getAuthorizationHandler(sdkContext, sdkInstance)
            val apiManager = ApiManager(sdkInstance, authorizationHandler)
            val remoteRepository = RemoteRepository(sdkInstance, apiManager)
            syncHandler =
                CampaignRepository(syncStore, remoteRepository, sdkInstance)
            syncHandlers[sdkInstance.instanceMeta.instanceId] = syncHandler as CampaignRepository
        }

        return syncHandler as CampaignRepository
    }
}
