/*
 * Contract for registering and unregistering a d_2 listener.
 */
package app.lifecycle

import fj.d_2

interface ObserverRegistry {
    fun registerObserver(campaignListener: d_2)
    fun unregisterObserver(campaignListener: d_2)
}
