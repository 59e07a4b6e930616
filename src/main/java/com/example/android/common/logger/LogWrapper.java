/*
 * Writes each log call to the Android system log with the given priority and tag, then hands it to
 * the next LogNode if one is set.
 */
package com.example.android.common.logger;

/**
 * 把日志输出到 android 标准 Log，并传给链中的下一个节点。
 */
public class LogWrapper implements LogNode {
    /**
     * Next node in the chain; null makes this node the last one.
     */
    private LogNode next;

    /**
     *返回链中的下一个节点。
     */
    public LogNode getNext() {
        return next;
    }

    /**
     *设置链中的下一个节点。
     * @param node 下一个节点，将接收日志信息
     */
    public void setNext(LogNode node) {
        next = node;
    }

    /**
     * 转发所提供的内容到android标准  Log.
     */
    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        // There actually are log methods that don't take a msg parameter.  For now,
        // if that's the case, just convert null to the empty string and move on.
        String useMsg = msg;
        // A null message is replaced with an empty string only for the system log call below,
        // since useMsg is what that call receives.
        if (useMsg == null) {
            useMsg = "";
        }

        // If an exeption was provided, convert that exception to a usable string and attach
        // it to the end of the msg method.
        if (tr != null) {
            msg += "\n" + android.util.Log.getStackTraceString(tr);
        }

        // This is functionally identical to Log.x(tag, useMsg);
        // For instance, if priority were Log.VERBOSE, this would be the same as Log.v(tag, useMsg)
        android.util.Log.println(priority, tag, useMsg);

        // If this isn't the last node in the chain, move things along.
        if (next != null) {
            next.println(priority, tag, msg, tr);
        }
    }
}
