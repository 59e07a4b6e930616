/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush), a push service that no registry serves:
 * where the SDK writes its log.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content, Throwable t);

    void log(String content);

    void setTag(String tag);
}
