/*
 * Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid), which no registry serves:
 * the callbacks a request delivers on the main thread.
 */
package com.duowan.mobile.netroid;

public abstract class Listener<T> {

    public abstract void onSuccess(T response);

    public void onError(NetroidError error) {
    }
}
