/*
 * Binds the chart view of OriginalTrendChartFragment: bind looks up the view with id chart, which
 * must exist, casts it to LineChart and stores it in lineChart, and unbind clears that field
 * again.
 */
package com.jaltero.yq.fragment.chart;

import android.view.View;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.xd.wyq.R;

public class OriginalTrendChartFragment$$ViewBinder<T extends OriginalTrendChartFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.chart, "field 'lineChart'");
        target.lineChart = (LineChart) finder.castView(view, R.id.chart, "field 'lineChart'");
    }

    @Override public void unbind(T target) {
        target.lineChart = null;
    }
}
