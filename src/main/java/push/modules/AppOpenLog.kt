/*
 * Function object that returns the fixed app-open log prefix only when invoked.
 */
package push.modules

object AppOpenLog : () -> String {
    override fun invoke(): String {
        return "Core_PushManager onAppOpen() : "
    }
}
