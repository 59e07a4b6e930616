/*
 * Sets up Huawei push when the process starts. It requests a push token and tags the device with
 * the current user id. It also creates one shared handler, which the push receiver uses to pass
 * message payloads to the thread that ran onCreate.
 */
package com.huawei.push;

import android.app.Application;
import android.content.Context;

import com.huawei.android.pushagent.api.PushException;
import com.huawei.android.pushagent.api.PushManager;
import com.personal.util.SystemUtil;

import java.util.HashMap;

public class HuaWeiPushApplication extends Application {

    public static Context context;

    private static HuaWeiPushMessageReceiver.HuaWeiPushHandler handler = null;

    @Override
    public void onCreate() {
        super.onCreate();

        context = HuaWeiPushApplication.this.getApplicationContext();

        PushManager.requestToken(this);
        // 若应用在华为Push方式下要动态设置订阅标签时，加入以下这段代码处理。
        try {
            HashMap<String, String> mTags = new HashMap<String, String>();
            // A PushException from setTags is ignored, so startup continues without the tag.
            mTags.put("serialId", "" + SystemUtil.getCurrentUserId());
            PushManager.setTags(this, mTags);
        } catch (PushException e) {
        }

        // The handler is static, so it is created only once per process.
        if (handler == null) {
            handler = new HuaWeiPushMessageReceiver.HuaWeiPushHandler(context);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static HuaWeiPushMessageReceiver.HuaWeiPushHandler getHandler() {
        return handler;
    }
}
