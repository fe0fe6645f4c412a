/*
 * Builds, only when invoked, the log message for a showInApp call made without an instance,
 * prefixed with the helper's tag.
 */
package app.inapp

internal class NotInitialisedLogA(val helper: InAppHelper) : Function0<String> {
  override fun invoke(): String {
    return "${helper.TAG} showInApp() : Instance not initialised, cannot process further"
  }

}
