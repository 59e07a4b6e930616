/*
 * Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid): one queued request, with the
 * String-body POST and setPriority that the app calls.
 */
package com.duowan.mobile.netroid;

import java.util.concurrent.TimeUnit;

public abstract class Request<T> implements Comparable<Request<?>> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    public enum Priority { LOW, NORMAL, HIGH, IMMEDIATE }

    private final int method;
    private final String url;
    private final Listener<T> listener;
    private Priority priority = Priority.NORMAL;
    private Object tag;
    private long cacheExpireMillis;
    private volatile boolean canceled;
    long sequence;

    protected Request(int method, String url, Listener<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Listener<T> getListener() {
        return listener;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** A GET answered within this time is served again from the disk cache. */
    public void setCacheExpireTime(TimeUnit unit, int amount) {
        cacheExpireMillis = unit.toMillis(amount);
    }

    public long getCacheExpireMillis() {
        return cacheExpireMillis;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** The request body, or null for none. */
    public byte[] getBody() {
        return null;
    }

    /** Turns the response text into the listener's type; throws on a malformed answer. */
    protected abstract T parseResponse(String text) throws Exception;

    @Override
    public int compareTo(Request<?> other) {
        int byPriority = other.priority.ordinal() - priority.ordinal();
        return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
    }
}
