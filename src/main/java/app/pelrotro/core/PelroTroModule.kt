/*
 * Module listener that asks BackgroundSyncManager to schedule the background sync job when the app
 * moves to the background.
 */
package app.pelrotro.core

import android.content.Context
import logging.Logger
import listeners.ModuleListener

internal object PelroTroModule : ModuleListener {

    private const val TAG = "PelroTro_5.0.0_PelroTroModuleManager"

    private val LOCK = Any()

    override fun onAppBackground(context: Context) {
        Logger.print { "$TAG onAppBackground() : " }
        BackgroundSyncManager.scheduleBackgroundSync(context)
    }
}
