/*
 * Runs the Huawei push setup from the superclass first. It then registers with Xiaomi push only in
 * the main process and routes the Xiaomi SDK's log output into the app's Logger. Last, it creates
 * the process-wide handler that MessageReceiver posts to.
 */
package com.mi.push;

import android.app.ActivityManager;

import com.huawei.push.HuaWeiPushApplication;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * 应用的application
 */

public class MiPushApplication extends HuaWeiPushApplication {
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
    public static final String LOG_TAG = "mipush";

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes started from this Application class also run onCreate, so the check
        // limits registration to the process named after the package.
        if (isMainProcess()) {
            MiPushClient.registerPush(this, APP_ID, APP_KEY);
        }
        Logger.setLogger(this, new LoggerInterface() {

            @Override
            public void log(String content, Throwable t) {
                com.personal.util.Logger.log(LOG_TAG, content);
            }

            // Messages without a throwable are dropped; only log(content, t) and setTag reach the
            // app Logger.
            @Override
            public void log(String content) {
            }

            @Override
            public void setTag(String content) {
                com.personal.util.Logger.log(LOG_TAG, content);
            }
        });
        // Built here on the main thread with the application context, so queued push messages run
        // on the main Looper and hold no Activity.
        if (pushHandler == null) {
        	pushHandler = new MessageReceiver.PushHandler(getApplicationContext());
        }
    }

    private boolean isMainProcess() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        // A process counts as main only when its pid is this process's pid and its name equals the
        // package name.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
    
    private static MessageReceiver.PushHandler pushHandler = null;
    
    public static MessageReceiver.PushHandler getPushHandler() {
        return pushHandler;
    }
}
