package core

import inapp.handler.ActivityProvider

/** The key of what the in-app module shows per screen: the current activity's class name. */
object ModuleKeys {

    fun currentKey(): String = ActivityProvider.currentActivity()?.javaClass?.name ?: ""
}
