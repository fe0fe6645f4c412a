package com.moengage.pushamp.internal

import android.app.job.JobParameters
import android.app.job.JobService
import app.pelrotro.core.ControllerRegistry
import core.SdkInstanceManager

/** The job the system runs in the background for the push-amp sync: each instance's pending pushes are fetched. */
class PushAmpSyncJob : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        for (sdkInstance in SdkInstanceManager.allInstances()) {
            ControllerRegistry.getController(sdkInstance).syncData(applicationContext, true)
        }
        jobFinished(params, false)
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean = false
}
