/*
 * Builds the same lazy message as NotInitialisedLogA, but the class is visible only inside this
 * file.
 */
package app.inapp

private class NotInitialisedLogB(val helper: InAppHelper) : Function0<String> {
  override fun invoke(): String {
    return "${helper.TAG} showInApp() : Instance not initialised, cannot process further"
  }

}
