// Stand-in for Crashlytics (Fabric's crash reporter, not served by the registries): the kit that
// BaseApplication hands to Fabric.with and UserGuideActivity logs to; it writes to the device log
// and sends nothing.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    /**
     * Only writes to the device log in this stub, whereas Fabric's Crashlytics records the
     * throwable as a non-fatal issue for its reports.
     */
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged", throwable);
    }
}
