/*
 * Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid): a failed request, with the
 * HTTP status when the server answered.
 */
package com.duowan.mobile.netroid;

public class NetroidError extends Exception {

    public final int statusCode;

    public NetroidError(String message, int statusCode, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
