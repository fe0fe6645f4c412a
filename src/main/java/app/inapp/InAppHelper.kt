/*
 * Holds a logging tag string and a shared instance slot that starts as null.
 */
package app.inapp

internal class InAppHelper {
  val TAG = "InApp_8.0.0_MoEInAppHelper"

  companion object {
    var instance: InAppHelper? = null
  }
}
