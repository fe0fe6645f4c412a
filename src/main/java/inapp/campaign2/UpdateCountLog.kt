/*
 * Formats the state-update log line from the state's TAG and campaign id, plus a given count.
 */
package inapp.campaign2

internal class UpdateCountLog(
    val campaignState: UpdateCampaignState,
    val count: Int
) : () -> String
{
    override fun invoke(): String
    {
        return "${campaignState.TAG} update() : State Updates: " +
                "${campaignState.campaignId}, Count: $count"
    }

}
