/*
 * Single-method contract letting callers ask an implementer to toggle its view.
 */
package com.jaltero.yq.itf;

public interface ToggleViewInterface {
	public abstract void toggleView();
}
