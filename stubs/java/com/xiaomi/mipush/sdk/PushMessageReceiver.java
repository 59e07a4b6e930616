/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush): the receiver the app registers; a
 * broadcast with RECEIVE_ACTION carries a message or a command result to it.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String RECEIVE_ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_MESSAGE = "key_message";
    public static final String EXTRA_COMMAND = "key_command";

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message != null) onReceiveMessage(context, message);
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_COMMAND);
        if (command != null) onCommandResult(context, command);
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
