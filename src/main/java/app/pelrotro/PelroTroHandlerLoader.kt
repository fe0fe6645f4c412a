package app.pelrotro

import com.moengage.core.internal.push.pushamp.PushAmpHandler
import com.moengage.pushamp.internal.PushAmpHandlerImpl
import logging.Logger

object PelroTroHandlerLoader {

    /**
     * Resolved once when the object is first used; a failed load leaves null for the rest of the
     * process.
     */
    private val handler: PushAmpHandler? = try {
        PushAmpHandlerImpl::class.java.newInstance()
    } catch (ignored: Throwable) {
        // Log level 3; the handler stays null when the module is absent
        Logger.print(3, message = PelroTroNotFound)
        null
    }

    fun getHandler() = handler

}
