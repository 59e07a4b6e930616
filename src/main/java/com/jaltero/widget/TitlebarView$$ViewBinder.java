/*
 * Binds the six title bar views for a TitlebarView. Each view is found by id in the source and
 * cast to the type of its target field, and `unbind` clears the same six fields so the target no
 * longer holds them. The quoted text only labels the field in ButterKnife's error message.
 */
package com.jaltero.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.xd.wyq.R;

public class TitlebarView$$ViewBinder<T extends TitlebarView> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// `findRequiredView` fails when the id is absent from the source, so the inflated header
		// layout must contain all six ids.
		view = finder.findRequiredView(source, R.id.header_right_btn, "field 'rightBtn'");
		target.rightBtn = finder.castView(view, R.id.header_right_btn, "field 'rightBtn'");
		view = finder.findRequiredView(source, R.id.header_left_btn, "field 'leftBtn'");
		target.leftBtn = finder.castView(view, R.id.header_left_btn, "field 'leftBtn'");
		view = finder.findRequiredView(source, R.id.header_center_btn, "field 'centerBtn'");
		target.centerBtn = finder.castView(view, R.id.header_center_btn, "field 'centerBtn'");
		view = finder.findRequiredView(source, R.id.header_center_title, "field 'centerTvi'");
		target.centerTitle = finder.castView(view, R.id.header_center_title, "field 'centerTvi'");
		view = finder.findRequiredView(source, R.id.search_bar_1, "field 'searchBar1'");
		target.searchBar1 = finder.castView(view, R.id.search_bar_1, "field 'searchBar1'");
		view = finder.findRequiredView(source, R.id.search_bar_4, "field 'searchBar4'");
		target.searchBar4 = finder.castView(view, R.id.search_bar_4, "field 'searchBar4'");
	}

	@Override public void unbind(T target) {
		target.rightBtn = null;
		target.leftBtn = null;
		target.centerBtn = null;
		target.centerTitle = null;
		target.searchBar1 = null;
		target.searchBar4 = null;
	}
}
