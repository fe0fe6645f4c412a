/*
 * Supplies the log text marking the start of test in-app processing.
 */
package inapp.campaign2

internal class TestInAppShowStartLog(val host: TestInAppHandler) : () -> String
{
    override fun invoke(): String
    {
        return "${host.TAG} show() : processing test in-app"
    }

}
