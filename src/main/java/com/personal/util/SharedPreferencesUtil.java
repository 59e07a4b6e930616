/*
 * Reads and writes typed values in the private settings file SETTINGS_NAME, and holds the paths of
 * the list cache file and of the app's cache, data and page-cache folders. Every accessor goes
 * through prefs, so all keys share one file. The overloads without a Context pass
 * HuaWeiPushApplication.context. prefsFile and FRAGMENT_CACHE_PATH read that field when the class
 * first loads, so it must be set before any member here is touched.
 */
package com.personal.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.push.HuaWeiPushApplication;
import com.jaltero.yq.unit.Constants;

import java.io.File;

/**
 * 应用配置的读写. 不带 Context 的方法使用应用的 Context.
 */
public class SharedPreferencesUtil {

    /** 设置文件 (用户、序列号、推送等) */
    public static final String SETTINGS_NAME = "wyq_settings";
    /** 列表缓存文件, SharedPreferencesHelper 使用 */
    public static final String PREFS_NAME = "wyq_cache";
    /** 列表缓存文件的路径 */
    public static final String prefsFile = new File(HuaWeiPushApplication.context.getApplicationInfo().dataDir,
            "shared_prefs/" + PREFS_NAME + ".xml").getPath();
    /** 应用目录下的缓存和数据目录 */
    public static final String cacheDir = Constants.APP_DIR + "cache/";
    public static final String dataDir = Constants.APP_DIR + "data/";
    /** 页面缓存目录 */
    public static final String FRAGMENT_CACHE_PATH = HuaWeiPushApplication.context.getCacheDir() + "/fragment/";

    /**
     * A getter called on a key stored under another type throws ClassCastException, as
     * SharedPreferences does. Keys of every type share the one file, so a key name means one value
     * whatever its type.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply changes the in-memory values at once and writes the file in the background, so a
        // get that follows already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getString(HuaWeiPushApplication.context, key, defValue);
    }

    public static void putString(String key, String value) {
        putString(HuaWeiPushApplication.context, key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(HuaWeiPushApplication.context, key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(HuaWeiPushApplication.context, key, value);
    }

    public static int getInt(String key, int defValue) {
        return prefs(HuaWeiPushApplication.context).getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs(HuaWeiPushApplication.context).edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs(HuaWeiPushApplication.context).getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs(HuaWeiPushApplication.context).edit().putLong(key, value).apply();
    }
}
