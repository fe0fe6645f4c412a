/*
 * Supplies the bare show() log prefix after the TestInAppHandler's TAG.
 */
package inapp.campaign2

internal class TestInAppShowLog(val host: TestInAppHandler) : () -> String
{
    override fun invoke(): String
    {
        return "${host.TAG} show() : "
    }

}
