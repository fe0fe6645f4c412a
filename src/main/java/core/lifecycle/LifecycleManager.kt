/*
 * Sets up two lifecycle hooks once per process. The first is a ClickCallback built from the
 * application context and added to ProcessLifecycleOwner's lifecycle. The second is a
 * GlobalActivityLifecycleObserver registered with the Application. initialize takes the lock and
 * runs both registrations, and each one checks its field, locks, and rechecks, so repeated or
 * concurrent calls register only once. Listeners collected through addListener get onAppBackground
 * when notifyListeners is called. Each registration and notification step catches Throwable and
 * logs it instead of throwing.
 */
package core.lifecycle

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.ProcessLifecycleOwner
import listeners.ModuleListener
import logging.Logger
import utils.isMainThread
import java.util.Collections

/**
 * Manages application, activity lifecycle of the application
 */
internal object LifecycleManager {

    /**
     * A synchronized set, so adding an equal listener twice keeps a single entry and each is
     * notified once.
     */
    private val listeners = Collections.synchronizedSet(mutableSetOf<ModuleListener>())

    @SuppressLint("StaticFieldLeak")
    private var processObserver: ClickCallback? = null
    private var activityObserver: GlobalActivityLifecycleObserver? = null
    private val lock = Any()
    private val setupLock = Any()

    /**
     * Initializes the class
     */
    internal fun initialize(application: Application) {
        synchronized(lock) {
            Logger.print(message = RegisterForObserversMessage)

            val context = application.applicationContext
            registerForApplicationLifecycle(context)
            registerActivityLifecycleObserver(application)
        }
    }

    /**
     * Adds module listener
     */
    internal fun addListener(listener: ModuleListener) {
        listeners.add(listener)
    }

    /**
     * Adds process observer
     */
    @MainThread
    private fun addProcessObserver() {
        try {
            Logger.print(message = AddObserverStartMessage)
            // Reads the field when this runs, which may be later through a posted main-thread
            // message; if nothing was created, nothing is added.
            val observer = processObserver ?: return

            ProcessLifecycleOwner.get()
                .lifecycle
                .addObserver(observer)
        } catch (error: Throwable) {
            Logger.print(1, error, AddObserverErrorMessage)
        }
    }

    /**
     * Notifies listeners
     */
    internal fun notifyListeners(context: Context) {
        try {
            // Loops over a copied list rather than the shared set; a listener that throws is
            // logged and the remaining listeners are still called.
            listeners.toList().forEach { listener ->
                try {
                    listener.onAppBackground(context)
                } catch (error: Throwable) {
                    Logger.print(1, error, NotifyListenerErrorMessage)
                }
            }
        } catch (error: Throwable) {
            Logger.print(1, error, NotifyListenersErrorMessage)
        }
    }

    /**
     * Registers activity lifecycle observer
     */
    private fun registerActivityLifecycleObserver(application: Application) {
        try {
            Logger.print(message = RegisterActivityObserverStartMessage)
            // Unlocked fast path for repeat calls; the recheck inside the lock stops two
            // concurrent callers from both registering.
            if (activityObserver != null) return

            synchronized(lock) {
                if (activityObserver != null) return

                // Registration happens inside the lock right after creation, so the field is
                // non-null only once a registration attempt has been made.
                activityObserver = GlobalActivityLifecycleObserver()
                    .also { observer ->
                        application.registerActivityLifecycleCallbacks(observer)
                    }
            }
        } catch (error: Throwable) {
            Logger.print(1, error, RegisterActivityObserverErrorMessage)
        }
    }

    /**
     * Registers for application lifecycle
     */
    private fun registerForApplicationLifecycle(context: Context) {
        try {
            Logger.print(message = RegisterApplicationLifecycleStartMessage)
            // Unlocked fast path; the recheck under the lock prevents a second ClickCallback when
            // two threads arrive together.
            if (processObserver != null) return

            // initialize already holds this same lock, and JVM monitors are reentrant, so this
            // nested block does not deadlock.
            synchronized(lock) {
                if (processObserver != null) return

                // The field is set before the observer is attached, so a second call returns early
                // even if the posted main-thread add has not run yet.
                processObserver = ClickCallback(context)
                when (isMainThread()) {
                    true -> addProcessObserver()
                    // The process observer has to be added on the main thread
                    false -> Handler(Looper.getMainLooper()).post { addProcessObserver() }
                }
            }
        } catch (error: Throwable) {
            Logger.print(1, error, RegisterApplicationLifecycleErrorMessage)
        }
    }
}
