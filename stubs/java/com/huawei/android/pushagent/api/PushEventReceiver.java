/*
 * Stand-in for Huawei's push agent SDK (com.huawei.android.pushagent): the receiver base class
 * the app extends.
 */
package com.huawei.android.pushagent.api;

import com.huawei.android.pushagent.PushReceiver;

public abstract class PushEventReceiver extends PushReceiver {
}
