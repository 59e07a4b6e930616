/*
 * Empty class with no fields or methods, so it does no work.
 */
package com.jaltero.yq;

public class CleanCacheTask {
}
