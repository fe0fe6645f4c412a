// Stand-in for Fabric (the crash kits' host, not served by the registries): with() starts nothing,
// as no crash report can be sent from here.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Starts no kit and returns void, unlike Fabric, which starts the kits and returns its
     * instance.
     */
    public static void with(Context context, Object... kits) {
    }
}
