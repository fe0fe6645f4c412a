/*
 * Supplies the processing-app-open log text, headed by the handler's TAG.
 */
package inapp.campaign2

internal class AppOpenProcessingLog(val handler: AppOpenHandler) : () -> String
{
    override fun invoke(): String
    {
        return "${handler.TAG} onAppOpen() : Processing app open"
    }

}
