/*
 * Filter node that forwards only the message text to the next node, dropping the priority, tag and
 * exception.
 */
package com.example.android.common.logger;

/**
 * 只把日志的消息部分传给下一个节点的过滤器。
 * <p/>
 * 相当于调用 println(-1, null, msg, null)。
 */
public class MessageOnlyLogFilter implements LogNode {

    LogNode next;
    /**
     * 使用指定的节点接收过滤后的输出。
     */
    public MessageOnlyLogFilter(LogNode next) {
        this.next = next;
    }

    /**
     * 缺省的构造函数。返回的实例没有下一个节点。
     */
    public MessageOnlyLogFilter() {
    }

    /**
     * 去掉优先级、标签和异常，只把消息传给下一个节点。
     */
    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        if (next != null) {
            // Priority -1 matches none of the Log constants, so LogView prints no priority name;
            // when next is null nothing is forwarded.
            getNext().println(-1, null, msg, null);
        }
    }

    public LogNode getNext() {
        return next;
    }

    public void setNext(LogNode node) {
        next = node;
    }

}
