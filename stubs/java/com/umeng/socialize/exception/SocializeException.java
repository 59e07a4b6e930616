/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize): a failed sign-in or share.
 */
package com.umeng.socialize.exception;

public class SocializeException extends Exception {

    private final int errorCode;

    public SocializeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
