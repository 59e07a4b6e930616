/*
 * Declares removal of one view by index, or of the current view.
 */
package com.jaltero.yq.activity;

public interface RemoveViewInterface {
    void removeViewAt(int index);

    void removeView();
}
