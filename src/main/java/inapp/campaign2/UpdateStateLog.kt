/*
 * Builds the update log text naming the state's update type and campaign id after its TAG.
 */
package inapp.campaign2

internal class UpdateStateLog(val campaignState: UpdateCampaignState) : () -> String
{
    override fun invoke(): String
    {
        return "${campaignState.TAG} update() : Update State: " +
                "${campaignState.updateType}, Campaign-id:${campaignState.campaignId}"
    }

}
