package app.campaign

import app.campaigns.CampaignList
import app.campaigns.TimedRequest
import app.sync.SyncStore
import core.ApiFailure
import core.ApiSuccess
import core.lifecycle.ClickCallback
import exceptions.FeatureDisabledException
import exceptions.MessageSyncException
import exceptions.NetworkRequestFailedException
import model.SdkInstance
import org.json.JSONException

/**
 * CampaignRepository combines the local and the remote data sources used to sync
 * campaign data.
 *
 * @param sdkInstance             instance of SDK attempting to sync request.
 * @param localRepository         local data source.
 * @param remoteRepository        remote data source.
 */
internal class CampaignRepository(
    private val localRepository: SyncStore,
    private val remoteRepository: campaign.sync.CampaignRepository,
    private val sdkInstance: SdkInstance
) : SyncStore by localRepository, campaign.sync.CampaignRepository by remoteRepository {

    //region Sync Feature
    /**
     * Syncs the campaign information from the server.
     *
     * This call fetches information from the server based on [isFromAppOpen] and
     * last time the app was synced.
     *
     * @param isFromAppOpen  a boolean value to indicate if sync was called due to app open.
     * @return the synced campaign data.
     * @throws FeatureDisabledException when the feature is disabled for the SDK.
     * @throws NetworkRequestFailedException when the sync API call fails.
     */
    @Throws(
        MessageSyncException::class,
        JSONException::class,
        FeatureDisabledException::class,
        NetworkRequestFailedException::class
    )
    fun syncCampaignData(isFromAppOpen: Boolean): CampaignList {
        // All four checks must pass before any request is built; if any one is false the call
        // throws without touching the network.
        val isSyncPossible = canSync() && sdkInstance.remoteConfig.isEnabledRemotely && sdkInstance.remoteConfig.pushAmpConfig.isEnabled && isSyncEnabled()

        if (isSyncPossible.not()) {
            throw FeatureDisabledException("Account/SDK/Feature disabled.")
        }

        // The last flag is the negation of the app's foreground state, read when the request is built
        // rather than cached.
        val request = TimedRequest(
            fetchMessages(),
            getLastSyncTime(),
            isFromAppOpen,
            ClickCallback.isAppForeground.not(),
        )

        val apiResult = fetchCampaigns(request)
        // The sync time is stored only on success, so a failed call leaves the previous timestamp
        // and the next sync covers the same window again.
        return when (apiResult) {
            is ApiSuccess<*> -> {
                setLastSyncTime(System.currentTimeMillis())
                apiResult.value as CampaignList
            }

            is ApiFailure -> throw NetworkRequestFailedException("API Sync Failed")
        }
    }
}
