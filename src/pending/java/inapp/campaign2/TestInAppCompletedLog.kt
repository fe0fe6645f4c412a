/*
 * Supplies the show() completion log text, headed by the TestInAppHandler's TAG.
 */
package inapp.campaign2

internal class TestInAppCompletedLog(val host: TestInAppHandler) : () -> String
{
    override fun invoke(): String
    {
        return "${host.TAG} show() : Completed showing test-inapp"
    }

}
