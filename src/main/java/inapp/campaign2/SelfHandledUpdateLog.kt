/*
 * Builds, on each invoke, the log text saying a campaign that is not self-handled will ignore the
 * update.
 */
package inapp.campaign2

internal class SelfHandledUpdateLog(val campaignState: UpdateCampaignState) : () -> String
{
    override fun invoke(): String
    {
        return "${campaignState.TAG} update() : Expected template type was self-handled. " +
                "Not a self handled campaign will ignore update."
    }

}
