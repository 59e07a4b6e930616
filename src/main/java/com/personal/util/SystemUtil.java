/*
 * Supplies the app's version name, a device identifier cached in shared preferences, and the
 * current user's serial id from UserManager. getDeviceId reads the stored id first. Only when that
 * value is empty does it try the telephony device id, then the Wi-Fi MAC address, then ANDROID_ID,
 * and it saves whichever it ends with.
 */
package com.personal.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jaltero.yq.manager.UserManager;

public class SystemUtil {

    /**
     * Returns null when the package lookup fails.
     */
    public static String getVersionName(Context context){
        String name = null;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packInfo != null) {
            name = packInfo.versionName;
        }
        return name;
    }

    public static String getDeviceId(Context context) {
        String deviceId = getStoredDeviceId(context);
        if (TextUtils.isEmpty(deviceId)) {
            // Each later source is tried only when the one before it returned null or empty.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            if(TextUtils.isEmpty(deviceId)){
                WifiManager wifiManage = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManage.getConnectionInfo();
                deviceId = wifiInfo.getMacAddress();
            }
            // Newer platforms hide the MAC behind one fixed value that every device shares.
            if(TextUtils.isEmpty(deviceId) || "02:00:00:00:00:00".equals(deviceId)){
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            // Saving here lets later calls return at the stored-id check without querying any
            // system service.
            saveDeviceId(context, deviceId);
        }
        return deviceId;
    }

    /**
     * "" when nothing was saved, which getDeviceId treats as missing.
     */
    public static String getStoredDeviceId(Context context) {
        return SharedPreferencesUtil.getString(context,
                "device_id", "");
    }

    public static void saveDeviceId(Context context, String deviceId) {
        SharedPreferencesUtil.putString(context, "device_id", deviceId);
    }

    public static String getCurrentUserId(){
        return UserManager.getSerialId();
    }
}
