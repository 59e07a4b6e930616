package com.example.android.common.logger;

/**
 * Basic interface for a logging system that can output to one or more targets.
 * Note that in addition to classes that will output these logs in some format,
 * one can also implement this interface over a filter and insert that in the
 * chain, such that no targets further down see certain data, or see manipulated
 * forms of the data. You could, for instance, write a "ToHtmlLoggerNode" that
 * just converted the log data into HTML and passed it on to the next node in
 * the logging chain, for something else to print out.
 */
public interface LogNode {
    /**
     * @param  priority  日志优先级常量。
     * @param tag 用来识别消息来源的标签。这个值可能是 null.
     *
     * @param  msg  要记录的消息。这个值可能是 null.
     * @param  tr  要记录的异常。这个值可能是 null.
      */
    public void println(int priority, String tag, String msg, Throwable tr);
}
