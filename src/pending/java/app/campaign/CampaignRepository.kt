package app.campaign

import gh.w_2
import gh.x_2
import model.SdkInstance as y_2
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
    private val localRepository: bk.a_2,
    private val remoteRepository: ck.d_2,
    private val sdkInstance: y_2
) : bk.a_2 by localRepository, ck.d_2 by remoteRepository {

    //region Sync Feature
    /**
     * Syncs the campaign information from the server.
     *
     * This call fetches information from the server based on [isFromAppOpen] and
     * last time the app was synced.
     *
     * @param isFromAppOpen  a boolean value to indicate if sync was called due to app open.
     * @return the synced campaign data.
     * @throws wg.b_2 when the feature is disabled for the SDK.
     * @throws wg.c_2 when the sync API call fails.
     */
    @Throws(
        jg.a_2::class,
        JSONException::class,
        wg.b_2::class,
        wg.c_2::class
    )
    fun syncCampaignData(isFromAppOpen: Boolean): zj.a_2 {
        // All four checks must pass before any request is built; if any one is false the call
        // throws without touching the network.
        val isSyncPossible = b() && sdkInstance.c.a && sdkInstance.c.b.b && a()

        if (isSyncPossible.not()) {
            throw wg.b_2("Account/SDK/Feature disabled.")
        }

        // The last flag is the negation of ts.k0_2.v, read when the request is built rather than
        // cached.
        val request = zj.b_2(
            d(),
            f(),
            isFromAppOpen,
            ts.k0_2.v.not(),
        )

        val apiResult = e(request)
        // The sync time is stored only on success, so a failed call leaves the previous timestamp
        // and the next sync covers the same window again.
        return when (apiResult) {
            is x_2 -> {
                g(System.currentTimeMillis())
                apiResult.a as zj.a_2
            }

            is w_2 -> throw wg.c_2("API Sync Failed")
        }
    }
}
