/*
 * Contract for objects notified on start and on pause.
 */
package app.lifecycle

interface LifecycleObserver {
    fun onStart()
    fun onPause()
}
