/*
 * Binds the chart view of LocalTrendChartFragment: bind looks up the view with id chart, which
 * must exist, casts it to HorizontalBarChart and stores it in barChart, and unbind clears that
 * field again.
 */
package com.jaltero.yq.fragment.chart;

import android.view.View;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.xd.wyq.R;

public class LocalTrendChartFragment$$ViewBinder<T extends LocalTrendChartFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.chart, "field 'barChart'");
        target.barChart = (HorizontalBarChart) finder.castView(view, R.id.chart, "field 'barChart'");
    }

    @Override public void unbind(T target) {
        target.barChart = null;
    }
}
