/*
 * Static helpers for push. They store the push URL, system id and a device token in preferences,
 * check whether the app is configured or in front, and build the device token sent to the server.
 * isPushReady gates every poll in PushService; through isConfigured it also triggers a load of the
 * system config when the URL or id is missing. The task checks use
 * ActivityManager.getRunningTasks, which on newer Android versions returns only the caller's own
 * tasks.
 */
package com.jaltero.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.personal.common.SharedPreferencesHelper;
import com.personal.controller.FuncEvent;
import com.personal.util.Logger;
import com.personal.util.SharedPreferencesUtil;
import com.personal.util.SystemUtil;
import com.wj.manager.CommonManager;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.OnCommonNetListnner;
import com.jaltero.yq.unit.Constants;

import java.util.List;

/**
 * 推送相关工具
 */
public class PushUtil {
    public static boolean enabled = true;

    /**
     * 获取长连接地址
     */
    public static String getPushUrl(Context cxt) {
        Logger.log("push", "getPushUrl" + SharedPreferencesUtil.getString(cxt, "push_url", ""), 6);
        // Returns an empty string when nothing is stored, in which case isConfigured reports false
        // and PushService skips polling.
        return SharedPreferencesUtil.getString(cxt, "push_url", "");
    }

    public static String getSystemId(Context cxt) {
        return SharedPreferencesUtil.getString(cxt, "push_system_id", "");
    }

    public static void setPushUrl(Context cxt, String pushUrl) {
        SharedPreferencesUtil.putString(cxt, "push_url", pushUrl);
    }

    public static void setSystemId(Context cxt, String systemId) {
        SharedPreferencesUtil.putString(cxt, "push_system_id", systemId);
    }

    public static boolean isConfigured(Context cxt) {
        boolean isPush = false;
        String pushUrl = PushUtil.getPushUrl(cxt);
        String systemId = PushUtil.getSystemId(cxt);
        // A missing URL or system id starts a config load and reports not configured for this
        // call; a later call sees the stored values if the load saved them.
        if (TextUtils.isEmpty(pushUrl) || TextUtils.isEmpty(systemId)) {
            CommonLoadNet.loadSysConfig((OnCommonNetListnner) null, (FuncEvent) null);
        } else {
            isPush = true;
        }
        return isPush;
    }

    public static String getDeviceToken(Context mContext){
        String tokenString = null;
        // When push is supported, and on brands other than the one checked, the token is the
        // device id, user encode and ENVIRONMENT joined as text. On that brand it is the token
        // stored in preferences, or empty if none was stored.
        if (CommonManager.isPushSupported()) {
            tokenString = "";
            if(TextUtils.isEmpty(tokenString)){
                tokenString = SystemUtil.getDeviceId(mContext) + UserManager.getUserEncode() + Constants.ENVIRONMENT;
            }
            if(TextUtils.isEmpty(tokenString)){
                tokenString = "";
            }
        } else if(Build.BRAND.equalsIgnoreCase("HUAWEI")){
            tokenString = getHuaweiToken(mContext);
        }else {
            tokenString = SystemUtil.getDeviceId(mContext) + UserManager.getUserEncode() + Constants.ENVIRONMENT;
        }
        Logger.log("push", "deviceToken" + tokenString);
        return tokenString;
    }
    public static boolean isPushReady(Context mContext) {
        boolean ready = true;
        ready &= isConfigured(mContext);
        return ready;
    }

    public static boolean isAppInBackground(Context context) {
        if (context != null) {
            ComponentName componentInfo = getTopComponent(context);
            // Foreground means the top activity of the most recent task belongs to this package; a
            // null context or an empty task list counts as background.
            if (componentInfo != null && componentInfo.getPackageName().equals(context.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    public static ComponentName getTopComponent(Context context) {
        ComponentName cn = null;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (!list.isEmpty()) {
                ActivityManager.RunningTaskInfo info = list.get(0);
                cn = info.topActivity;
            }
        }
        return cn;
    }

    public static boolean isOwnAppOnTop(Context context) {
        boolean isTop = false;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Returns true if any of up to 100 tasks has both its top and base activity in this
            // package, so a task sitting behind the front one still counts.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.topActivity.getPackageName().equals(context.getPackageName()) &&
                    info.baseActivity.getPackageName().equals(context.getPackageName())) {
                    isTop = true;
                    break;
                }
            }
        }
        return isTop;
    }

    public static boolean isCurrentEnvironment(String environmentTag) {
        // A case-insensitive match against the build's ENVIRONMENT; a null tag never matches.
        return Constants.ENVIRONMENT.equalsIgnoreCase(environmentTag);
    }

    public static void saveHuaweiToken(Context context,String tokenString){
        // Save and get share one key in the same preferences file, and get returns an empty string
        // when nothing was saved.
        SharedPreferencesHelper mSharedPreferencesHelper = new SharedPreferencesHelper(context,SharedPreferencesUtil.PREFS_NAME);
        mSharedPreferencesHelper.put("HuaWeiDeviceToken",tokenString);
    }

    public static String getHuaweiToken(Context context){
        SharedPreferencesHelper mSharedPreferencesHelper = new SharedPreferencesHelper(context,SharedPreferencesUtil.PREFS_NAME);
        return mSharedPreferencesHelper.get("HuaWeiDeviceToken","");
    }
}
