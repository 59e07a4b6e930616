/*
 * Declares the four display states a loadable screen can take, plus four view constants. Interface
 * fields are implicitly static and final, so these views stay null.
 */
package com.personal.common;

import android.view.View;

public interface Loading {
    public enum ViewType {
        VIEW_LOADING,
        VIEW_EMPTY,
        VIEW_ERROR,
        VIEW_CONTENT
    }

    public View loadingView = null;
    public View emptyView = null;
    public View errorView=null;
    public View contentView=null;
}
