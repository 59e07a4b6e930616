/*
 * An empty public class in the controller package, with no fields or methods.
 */
package com.jaltero.yq.controller;

public class CleanCacheTask  {
}
