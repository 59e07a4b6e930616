/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize): the kind of service asked for.
 */
package com.umeng.socialize.bean;

public enum RequestType { SOCIAL, ANALYTICS }
