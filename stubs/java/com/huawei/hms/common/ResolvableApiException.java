// Stand-in for Huawei Mobile Services' ResolvableApiException (com.huawei.hms.common, not on Maven
// Central): a failure the user can resolve through the intent it carries.
package com.huawei.hms.common;

import android.app.PendingIntent;

public class ResolvableApiException extends ApiException {

    private final PendingIntent resolution;

    public ResolvableApiException(int statusCode, String message, PendingIntent resolution) {
        super(statusCode, message);
        this.resolution = resolution;
    }

    public PendingIntent getResolution() {
        return resolution;
    }
}
