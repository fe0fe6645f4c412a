package com.moengage.pushamp.internal

import android.content.Context
import app.pelrotro.core.ControllerRegistry
import com.moengage.core.internal.push.pushamp.PushAmpHandler
import model.SdkInstance

class PushAmpHandlerImpl : PushAmpHandler {

    override fun onAppOpen(context: Context, sdkInstance: SdkInstance) {
        ControllerRegistry.getController(sdkInstance).syncData(context, false)
    }
}
