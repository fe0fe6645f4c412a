// Stand-in for Huawei Mobile Services' ApiException (com.huawei.hms.common, not on Maven Central):
// the error an HMS call fails with, carrying a status code.
package com.huawei.hms.common;

public class ApiException extends Exception {

    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
