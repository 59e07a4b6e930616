/*
 * Holds request error codes as String constants, so matching a response code means comparing text
 * with equals, not numbers.
 */
package com.jaltero.yq.net.api;

public interface RequestErrors {
	public static final String errorCode1003 = "1003";
	public static final String errorCode1004 = "1004";
	public static final String errorCode3002 = "3002";
	public static final String errorCode4005 = "4005";
	public static final String errorCode104 = "104";
}
