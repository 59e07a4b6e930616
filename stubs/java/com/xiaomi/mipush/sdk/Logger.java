/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush): the SDK's log goes to the logger the app
 * sets.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface loggerInterface) {
        logger = loggerInterface;
    }

    static void log(String content) {
        if (logger != null) logger.log(content);
    }
}
