package com.moengage.core.internal.push.pushamp

import android.content.Context
import model.SdkInstance

/** The push-amp module as the core reaches it. */
interface PushAmpHandler {

    /** The app came to the foreground: the instance's pending pushes are fetched when it is time. */
    fun onAppOpen(context: Context, sdkInstance: SdkInstance)
}
