/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush), a push service that is not rebuilt here:
 * it keeps the alias, and answers each command to the app's receiver as the
 * service would (result code 0).
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;

public class MiPushClient {

    private static String alias;

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush " + appId);
        // The answer's argument is the appId, whereas Xiaomi's service answers register with the
        // device's regId in that place.
        answer(context, "register", appId);
    }

    public static void setAlias(Context context, String newAlias, String category) {
        if (newAlias != null && newAlias.equals(alias)) return;
        alias = newAlias;
        answer(context, "set-alias", newAlias);
    }

    public static void pausePush(Context context, String category) {
        Logger.log("pausePush");
    }

    public static void resumePush(Context context, String category) {
        Logger.log("resumePush");
    }

    private static void answer(Context context, String command, String argument) {
        Intent intent = new Intent(PushMessageReceiver.RECEIVE_ACTION).setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND,
                new MiPushCommandMessage(command, Collections.singletonList(argument), 0L));
        context.sendBroadcast(intent);
    }
}
