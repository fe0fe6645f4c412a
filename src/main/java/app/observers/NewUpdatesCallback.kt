/*
 * Reacts to an update notification by logging it and posting a main-thread runnable that shows the
 * new-updates view.
 */
package app.observers

import app.core.util.TaskExecutor
import callbacks.UpdateCallback

class NewUpdatesCallback(private val f: CardListFragment) : UpdateCallback {

    override fun onUpdate() {
        f.sdkInstance.logger.log(message = NewUpdatesLog(f))
        TaskExecutor.mainHandler.post(UiUpdateRunnable(f, 0))
    }
}
