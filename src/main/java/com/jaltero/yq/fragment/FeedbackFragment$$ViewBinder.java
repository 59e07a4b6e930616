/*
 * Binds the pull-to-refresh list view into FeedbackFragment.refreshListView on bind, and nulls
 * that field on unbind.
 */
package com.jaltero.yq.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd.wyq.R;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.refreshListView = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'refreshListView'"), R.id.list, "field 'refreshListView'");
	}

	@Override
	public void unbind(T target) {
		target.refreshListView = null;
	}
}
