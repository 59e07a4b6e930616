/*
 * Binds the pic view into picImage when the fragment is bound and clears it on unbind.
 */
package com.jaltero.yq.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd.wyq.R;

public class PicsFragment$$ViewBinder<T extends com.jaltero.yq.fragment.PicsFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.picImage = finder.castView((View) finder.findRequiredView(source, R.id.pic, "field 'pic'"), R.id.pic, "field 'pic'");
    }

    @Override
    public void unbind(T target) {
        // Releases the image view reference at unbind.
        target.picImage = null;
    }
}
