/*
 * Connects ChartSelView's annotated fields to views in its inflated layout. bind looks up each id
 * in source, casts the view to the field's type and assigns it, and unbind clears the same five
 * fields.
 */
package com.jaltero.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.xd.wyq.R;

/**
 * Sits in ChartSelView's package because viewGroup is package-private, and the assignment in bind
 * needs that access.
 */
public class ChartSelView$$ViewBinder<T extends ChartSelView> implements
		ButterKnife.ViewBinder<T> {

	@Override
	public void bind(butterknife.ButterKnife.Finder finder, T target, Object source) {
		// findRequiredView raises an error that quotes the given field description when the id is
		// absent, so a layout lacking any of these ids fails during bind rather than later.
		target.viewGroup = finder.castView(
				(View) finder.findRequiredView(source, R.id.tendy_sel_rgp,
						"field 'viewGroup'"), R.id.tendy_sel_rgp, "field 'viewGroup'");
		target.originalTrendButton = finder.castView(
				(View) finder.findRequiredView(source, R.id.chart_original_trend,
						"field 'chart_original_trend'"), R.id.chart_original_trend,
				"field 'chart_original_trend'");
		target.mediaActivityButton = finder.castView(
				(View) finder.findRequiredView(source, R.id.chart_stat_media_activity,
						"field 'chart_stat_media_activity'"), R.id.chart_stat_media_activity,
				"field 'chart_stat_media_activity'");
		target.tendencyButton = finder.castView(
				(View) finder.findRequiredView(source, R.id.chart_stat_tendency,
						"field 'chart_stat_tendency'"), R.id.chart_stat_tendency,
				"field 'chart_stat_tendency'");
		target.originalButton = finder.castView(
				(View) finder.findRequiredView(source, R.id.chart_stat_original,
						"field 'chart_stat_original'"), R.id.chart_stat_original,
				"field 'chart_stat_original'");
	}

	@Override
	public void unbind(T target) {
		target.viewGroup = null;
		target.originalTrendButton = null;
		target.mediaActivityButton = null;
		target.tendencyButton = null;
		target.originalButton = null;
	}

}
