/*
 * Copies views from an inflated layout into the view fields of a ChartChildFirstFragment, and
 * later clears them. bind looks up each view by resource id through the Finder and casts it to the
 * field's type; ButterKnife fails with the given field description when a required view is absent.
 * unbind sets the same ten fields back to null.
 */
package com.jaltero.yq.fragment.chart;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.xd.wyq.R;

public class ChartChildFirstFragment$$ViewBinder<T extends ChartChildFirstFragment>
implements ButterKnife.ViewBinder<T> {
	/**
	 * castView reports a layout element of the wrong type here, with the field description,
	 * instead of failing at first use.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.button = (ImageButton) finder.castView((View) finder.findRequiredView( source, R.id.btn, "field 'btn'"), R.id.btn, "field 'btn'");
		// part_1 is kept as a plain View, so it is only looked up and not cast.
		target.part1View = (View) finder.findRequiredView(source, R.id.part_1, "field 'part_1'");
		target.pieChart = (PieChart) finder.castView((View) finder.findRequiredView(source, R.id.chart, "field 'chart'"), R.id.chart, "field 'chart'");
		target.titleView = (TextView) finder.castView((View) finder.findRequiredView( source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
		target.countView = (TextView) finder.castView((View) finder.findRequiredView( source, R.id.count, "field 'count'"), R.id.count, "field 'count'");
		target.lineView = (ImageView) finder.castView((View) finder.findRequiredView( source, R.id.line, "field 'line'"), R.id.line, "field 'line'");
		target.gridLayout = (GridLayout) finder.castView((View) finder.findRequiredView( source, R.id.grid, "field 'gridLayout'"), R.id.grid, "field 'gridLayout'");
		target.logoView = (ImageView) finder.castView((View) finder.findRequiredView( source, R.id.logo, "field 'logo'"), R.id.logo, "field 'logo'");
		target.labelView = (TextView) finder.castView((View) finder.findRequiredView( source, R.id.label, "field 'label_tv'"), R.id.label, "field 'label_tv'");
		target.chartCenterLayout = (LinearLayout) finder.castView((View) finder.findRequiredView( source, R.id.chart_center_lyt, "field 'chart_center_lyt'"), R.id.chart_center_lyt, "field 'chart_center_lyt'");
	}

	/**
	 * This must clear exactly the fields bind assigns; a field bound above but not nulled here
	 * keeps pointing at its view after unbind.
	 */
	@Override public void unbind(T target) {
		target.button = null;
		target.part1View = null;
		target.pieChart = null;
		target.titleView = null;
		target.countView = null;
		target.lineView = null;
		target.gridLayout = null;
		target.logoView = null;
		target.labelView = null;
		target.chartCenterLayout = null;
	}
}
