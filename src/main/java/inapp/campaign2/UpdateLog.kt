/*
 * Gives only the TAG-prefixed update() prefix, with no further detail.
 */
package inapp.campaign2

internal class UpdateLog(val campaignState: UpdateCampaignState) : () -> String
{
    override fun invoke(): String
    {
        return "${campaignState.TAG} update() : "
    }
}
