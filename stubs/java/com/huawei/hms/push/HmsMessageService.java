// Stand-in for Huawei Push Kit's HmsMessageService (com.huawei.hms.push, not on Maven Central): the
// service base whose onNewToken the app's Huawei messaging service overrides.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
