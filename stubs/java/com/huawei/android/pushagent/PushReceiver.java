/*
 * Stand-in for Huawei's push agent SDK (com.huawei.android.pushagent), a push service that no
 * registry serves: the receiver the app registers. A broadcast with RECEIVE_ACTION carries a
 * token, a pass-through message or an event to it.
 */
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    public static final String RECEIVE_ACTION = "com.huawei.android.push.intent.RECEIVE";
    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_MESSAGE = "msg_data";
    public static final String EXTRA_EVENT = "event_type";

    public enum Event { NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (intent.hasExtra(EXTRA_TOKEN)) onToken(context, intent.getStringExtra(EXTRA_TOKEN), extras);
        if (intent.hasExtra(EXTRA_MESSAGE)) onPushMsg(context, intent.getByteArrayExtra(EXTRA_MESSAGE), extras);
        if (intent.hasExtra(EXTRA_EVENT)) onEvent(context, (Event) intent.getSerializableExtra(EXTRA_EVENT), extras);
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
