/*
 * Binds and releases the two view fields of MonitorSetFragment by resource id.
 */
package com.jaltero.yq.Dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.xd.wyq.R;
import com.jaltero.widget.JazzyViewPager;

public class MonitorSetFragment$$ViewBinder<T extends MonitorSetFragment> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The pager lookup is optional, so a layout without R.id.pager leaves the field null. The
        // indicator lookup uses findRequiredView, so a missing view fails the bind.
        target.pager = (JazzyViewPager) finder.castView((View) finder.findOptionalView(source, R.id.pager, null), R.id.pager, "field 'pager'");
        target.indicatorLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'");
    }

    /**
     * Nulls both fields so the fragment holds no views after its view is destroyed.
     */
    @Override public void unbind(T target) {
        target.pager = null;
        target.indicatorLayout = null;
    }
}
