/*
 * Small helpers: a dialog built on the activity held in currentActivity, an MD5 hex digest, a
 * brand check, read marks for news and warnings, and hiding the soft keyboard. The read marks live
 * in the private preferences file READ_PREFS as one string set per kind ("news", "warning"). marks
 * reads a set and mark writes it back whole, both through HuaWeiPushApplication.context.
 */
package com.wj.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.push.HuaWeiPushApplication;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

/**
 * 通用工具: 对话框、加密、已读标记、键盘
 */
public class CommonManager {

    public static final String TIME_FORMAT = "HH:mm";
    public static final String dateFormat = "yyyy-MM-dd HH:mm:ss";
    /** 服务器给出的日期, 和图表上显示的日期 */
    public static final String SOURCE_DATE_PATTERN = "yyyy-MM-dd";
    public static final String DISPLAY_DATE_PATTERN = "MM-dd";

    private static final String READ_PREFS = "read_marks";

    /** 前台的页面 */
    public static Context context;
    public static Activity currentActivity;

    /** 在前台页面上建一个对话框 */
    public static AlertDialog createDialog(String title, String message) {
        // currentActivity must be set beforehand; the dialog is only created, not shown.
        return new AlertDialog.Builder(currentActivity).setTitle(title).setMessage(message).create();
    }

    /** MD5, 32 位小写十六进制 */
    public static String encrypt(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            // Sign 1 makes BigInteger read the digest as positive, and %032x pads with leading
            // zeros, so a digest that starts with a zero byte still gives 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform. A null source throws
            // NullPointerException before this point.
            throw new IllegalStateException(e);
        }
    }

    /** 小米设备用小米推送 (别名为设备令牌), 其他设备不用 */
    public static boolean isPushSupported() {
        return Build.BRAND.equalsIgnoreCase("xiaomi");
    }

    private static Set<String> marks(String kind) {
        SharedPreferences prefs = HuaWeiPushApplication.context.getSharedPreferences(READ_PREFS, Context.MODE_PRIVATE);
        return prefs.getStringSet(kind, new HashSet<String>());
    }

    private static void mark(String kind, String id) {
        // The set from getStringSet must not be changed in place, so it is copied, extended and
        // written back as a new set. An id that is already marked leaves the set unchanged.
        Set<String> ids = new HashSet<>(marks(kind));
        ids.add(id);
        HuaWeiPushApplication.context.getSharedPreferences(READ_PREFS, Context.MODE_PRIVATE)
                .edit().putStringSet(kind, ids).apply();
    }

    /** 舆情内容是否已读 */
    public static boolean isRead(String newsSeId) {
        return marks("news").contains(newsSeId);
    }

    public static void markRead(String newsSeId) {
        mark("news", newsSeId);
    }

    /** 预警是否已查看 */
    public static boolean isWarningRead(String warningReviewCode) {
        return marks("warning").contains(warningReviewCode);
    }

    public static void markWarningRead(String warningReviewCode) {
        mark("warning", warningReviewCode);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideKeyboardFrom(activity, focus);
        }
    }

    /**
     * Only the view's window token is used, so any view in the same window serves.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
