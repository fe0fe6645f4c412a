/*
 * Supplies the bare onAppOpen() log prefix, headed by the handler's TAG.
 */
package inapp.campaign2

internal class AppOpenLog(val handler: AppOpenHandler) : () -> String
{
    override fun invoke(): String
    {
        return "${handler.TAG} onAppOpen() : "
    }

}
