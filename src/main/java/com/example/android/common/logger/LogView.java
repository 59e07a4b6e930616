/*
 * Turns log calls into tab-separated text lines shown in a TextView, then passes the same call
 * unchanged to an optional next LogNode. println maps the priority to a name and renders any
 * Throwable as a stack trace. It joins the non-null parts with appendPart and posts appendLine to
 * the UI thread through the hosting Activity. The view's Context must be an Activity, since
 * println casts it to one.
 */
package com.example.android.common.logger;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Simple TextView which is used to output log data received through the
 * LogNode interface.
 */
public class LogView extends TextView implements LogNode {

    /**
     * Next node in the chain; null ends the chain at this view.
     */
    LogNode next;

    public LogView(Context context) {
        super(context);
    }

    public LogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 把日志内容格式化后追加到这个 TextView。
     */
    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        // Stays null for a priority outside the six Log constants, such as -1 from
        // MessageOnlyLogFilter, so no priority text is printed.
        String priorityStr = null;

        // For the purposes of this View, we want to print the priority as readable text.
        switch (priority) {
            case android.util.Log.VERBOSE:
                priorityStr = "VERBOSE";
                break;
            case android.util.Log.DEBUG:
                priorityStr = "DEBUG";
                break;
            case android.util.Log.INFO:
                priorityStr = "INFO";
                break;
            case android.util.Log.WARN:
                priorityStr = "WARN";
                break;
            case android.util.Log.ERROR:
                priorityStr = "ERROR";
                break;
            case android.util.Log.ASSERT:
                priorityStr = "ASSERT";
                break;
        }

        // Handily, the Log class has a facility for converting a stack trace into a usable string.
        String exceptionStr = null;
        if (tr != null) {
            exceptionStr = android.util.Log.getStackTraceString(tr);
        }

        // Take the priority, tag, message, and exception, and concatenate as necessary
        // into one usable line of text.
        final StringBuilder outputBuilder = new StringBuilder();

        // Every present part is followed by a tab, so priority INFO, tag "Net", message "ok" and
        // no exception give INFO, Net and ok, each followed by a tab.
        String delimiter = "\t";
        appendPart(outputBuilder, priorityStr, delimiter);
        appendPart(outputBuilder, tag, delimiter);
        appendPart(outputBuilder, msg, delimiter);
        appendPart(outputBuilder, exceptionStr, delimiter);


        // In case this was originally called from an AsyncTask or some other off-UI thread,
        // make sure the update occurs within the UI thread.
        ((Activity) getContext()).runOnUiThread((new Thread(new Runnable() {
            @Override
            public void run() {
                // Display the text we just generated within the LogView.
                appendLine(outputBuilder.toString());
            }
        })));

        // Forwarding does not wait for the posted append, so when called off the UI thread the
        // next node can see the call before this view shows it.
        if (next != null) {
            next.println(priority, tag, msg, tr);
        }
    }

    public LogNode getNext() {
        return next;
    }

    public void setNext(LogNode node) {
        next = node;
    }
    /**
     * 把一个字符串追加到 StringBuilder，后面跟上分隔符。
     *
     * @param target 目标 StringBuilder
     * @param str 要追加的 String，为 null 时不追加。
     * @param delimiter 追加在 str 之后的分隔符；str 为空字符串时不追加分隔符。
     * @return 追加后的 target
     */
    private StringBuilder appendPart(StringBuilder target, String str, String delimiter) {
        if (null != str) {
            // An empty string adds nothing, because its delimiter is dropped too; a null string is
            // skipped entirely.
            if (str.length() == 0) {
                delimiter = "";
            }

            target.append(str).append(delimiter);
        }

        return target;
    }

    /**
     * 在 LogView 末尾另起一行追加文本。
     */
    public void appendLine(String line){
        // The newline goes before the text, so each new line is separated from the existing text
        // and no trailing break is left.
        append("\n"+line);
    }
}
