/*
 * Supplies the log text for a test in-app that cannot be shown because its campaign id is empty.
 */
package inapp.campaign2

internal class TestInAppEmptyCampaignLog(val host: TestInAppHandler) : () -> String
{
    override fun invoke(): String
    {
        return "${host.TAG} show() : Empty campaign id. Cannot show test in-app."
    }

}
