/*
 * Copies the grid, the text field and the spinner from the inflated layout into a
 * FeedbackEditFragment's fields on bind, and nulls the same three fields on unbind.
 */
package com.jaltero.yq.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd.wyq.R;

public class FeedbackEditFragment$$ViewBinder<T extends FeedbackEditFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Each lookup passes a field description, which ButterKnife uses in its error message if
		// the required id is missing from the layout.
		target.gridView = finder.castView((View) finder.findRequiredView(source, R.id.grid, "field 'gridView'"), R.id.grid, "field 'gridView'");
		target.contentEditText = finder.castView((View) finder.findRequiredView(source, R.id.content_et, "field 'content_et'"), R.id.content_et, "field 'content_et'");
		target.typeSpinner = finder.castView((View) finder.findRequiredView(source, R.id.spinner, "field 'spinner'"), R.id.spinner, "field 'spinner'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields stops the fragment from holding its views after they are unbound.
		target.gridView = null;
		target.contentEditText = null;
		target.typeSpinner = null;
	}
}
