/*
 * Declares an empty public class with no members or behavior.
 */
package com.wj.manager;

public class NetManager {
}
