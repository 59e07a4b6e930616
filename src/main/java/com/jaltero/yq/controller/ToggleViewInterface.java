/*
 * Declares a single no-argument toggle() method for implementing classes.
 */
package com.jaltero.yq.controller;

public interface ToggleViewInterface {

	void toggle();

}
