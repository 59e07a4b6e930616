/*
 * Stand-in for Huawei's push agent SDK (com.huawei.android.pushagent), a push service that is not
 * rebuilt here: a token request is answered to the app's receiver with a token made on this
 * device; tags are kept.
 */
package com.huawei.android.pushagent.api;

import android.content.Context;
import android.content.Intent;

import com.huawei.android.pushagent.PushReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushManager {

    /**
     * A random token made once per process, not by any server, whereas Huawei's push service
     * issues the token itself.
     */
    private static final String TOKEN = UUID.randomUUID().toString().replace("-", "");
    private static final Map<String, String> tags = new HashMap<>();

    public static void requestToken(Context context) {
        Intent intent = new Intent(PushReceiver.RECEIVE_ACTION).setPackage(context.getPackageName());
        intent.putExtra(PushReceiver.EXTRA_TOKEN, TOKEN);
        intent.putExtra("belongId", "1");
        context.sendBroadcast(intent);
    }

    public static void setTags(Context context, Map<String, String> newTags) throws PushException {
        if (newTags == null) throw new PushException("tags are null");
        tags.putAll(newTags);
    }
}
