/*
 * Writes to logcat only while the shared static flag enabled is true.
 */
package com.personal.util;

import android.util.Log;

/**
 * 日志工具: log(tag, msg) 以 debug 级别输出, log(tag, msg, level) 以给定的 android.util.Log 级别输出
 */
public class Logger {

    public static boolean enabled = true;

    public static void log(String tag, String msg) {
        log(tag, msg, Log.DEBUG);
    }

    public static void log(String tag, String msg, int level) {
        if (enabled) {
            // String.valueOf turns a null message into "null" before println.
            Log.println(level, tag, String.valueOf(msg));
        }
    }
}
