/*
 * Stand-in for Huawei's push agent SDK (com.huawei.android.pushagent): a failed call.
 */
package com.huawei.android.pushagent.api;

public class PushException extends Exception {
    public PushException(String message) {
        super(message);
    }
}
