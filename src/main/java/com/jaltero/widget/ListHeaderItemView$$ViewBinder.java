/*
 * Connects ListHeaderItemView's three text views and image button to the views with matching ids
 * in source, casting each to its field type. unbind sets those four fields back to null.
 */
package com.jaltero.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd.wyq.R;

public class ListHeaderItemView$$ViewBinder<T extends ListHeaderItemView>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(butterknife.ButterKnife.Finder finder, T target, Object source) {
		// A missing id makes findRequiredView raise an error that quotes the field description, so
		// bind fails at once for a layout lacking any of these views.
		target.allTendencyText = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_content_tendcy_all,
						"field 'tv_content_tendcy_all'"), R.id.tv_content_tendcy_all,
				"field 'tv_content_tendcy_all'");
		target.sensitiveText = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_content_tendcy_sensetive,
						"field 'tv_content_tendcy_sensetive'"), R.id.tv_content_tendcy_sensetive,
				"field 'tv_content_tendcy_sensetive'");
		target.nonSensitiveText = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_content_tendcy_nonsensetive,
						"field 'tv_content_tendcy_nonsensetive'"), R.id.tv_content_tendcy_nonsensetive,
				"field 'tv_content_tendcy_nonsensetive'");
		target.button = finder.castView(
				(View) finder.findRequiredView(source, R.id.btn, "field 'btn'"),
				R.id.btn, "field 'btn'");
	}

	@Override
	public void unbind(T target) {
		target.allTendencyText = null;
		target.sensitiveText = null;
		target.nonSensitiveText = null;
		target.button = null;
	}

}
