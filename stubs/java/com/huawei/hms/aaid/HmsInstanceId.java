// Stand-in for Huawei Push Kit's HmsInstanceId (com.huawei.hms.aaid, not on Maven Central). The
// real one asks Huawei's push servers for the device's token; this one issues a token on the device
// once per app id, keeps it and returns the same one after. Without an app id it fails as HMS does.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import com.huawei.hms.common.ApiException;
import java.util.UUID;

public class HmsInstanceId {

    private final SharedPreferences prefs;

    private HmsInstanceId(Context context) {
        prefs = context.getSharedPreferences("hms_instance_id", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context.getApplicationContext());
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (appId == null || appId.isEmpty()) throw new ApiException(907135000, "app id is missing");
        String key = "token_" + appId + "_" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }
}
