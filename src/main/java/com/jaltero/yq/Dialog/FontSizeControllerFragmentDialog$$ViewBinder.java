/*
 * Binds the font dialog's radio group by id into `radioGroup` and clears that field again on
 * unbind.
 */
package com.jaltero.yq.Dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.xd.wyq.R;

public class FontSizeControllerFragmentDialog$$ViewBinder<T extends FontSizeControllerFragmentDialog> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.group, "field 'group'");
		target.radioGroup = finder.castView(view, R.id.group, "field 'group'");
	}

	@Override public void unbind(T target) {
		target.radioGroup = null;
	}
}
