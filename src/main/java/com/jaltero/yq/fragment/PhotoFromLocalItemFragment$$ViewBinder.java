/*
 * Binds the titlebar_view view into photoTitlebarView when the fragment is bound and clears it on
 * unbind.
 */
package com.jaltero.yq.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd.wyq.R;

public class PhotoFromLocalItemFragment$$ViewBinder<T extends com.jaltero.yq.fragment.PhotoFromLocalItemFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.photoTitlebarView = finder.castView((View) finder.findRequiredView(source, R.id.titlebar_view, "field 'titlebarView'"), R.id.titlebar_view, "field 'titlebarView'");
    }

    @Override
    public void unbind(T target) {
        // Drops the view reference so the destroyed view is not kept alive.
        target.photoTitlebarView = null;
    }
}
