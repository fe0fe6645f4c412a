/*
 * Both callbacks default to empty bodies, so a module overrides only the events it handles.
 */
package listeners

import android.content.Context

/** A module's part in the app's lifecycle: the app went to the background, or the module stops. */
interface ModuleListener {

    fun onAppBackground(context: Context) {}

    fun onStop(context: Context) {}
}
