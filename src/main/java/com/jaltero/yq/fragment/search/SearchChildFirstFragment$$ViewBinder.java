/*
 * Looks up the fragment's pull-to-refresh list and title bar by id in the inflated layout and
 * assigns them to its fields. findRequiredView throws if either view is missing. Unbinding nulls
 * both fields, so the fragment keeps no view references after its view is gone.
 */
package com.jaltero.yq.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xd.wyq.R;
import com.jaltero.widget.TitlebarView;

public class SearchChildFirstFragment$$ViewBinder<T extends SearchChildFirstFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.refreshListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'refreshListView'"), R.id.list, "field 'refreshListView'");
        target.titlebarView = (TitlebarView) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_view, "field 'titlebarView'"), R.id.titlebar_view, "field 'titlebarView'");
    }

    /**
     * Reached through ButterKnife.unbind in onDestroyView.
     */
    @Override
    public void unbind(T target) {
        target.refreshListView = null;
        target.titlebarView = null;
    }
}
