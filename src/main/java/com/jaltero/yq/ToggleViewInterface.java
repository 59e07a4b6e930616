/*
 * Callback interface with a single method to toggle a view.
 */
package com.jaltero.yq;

public interface ToggleViewInterface {

    public void toggleView();
}
