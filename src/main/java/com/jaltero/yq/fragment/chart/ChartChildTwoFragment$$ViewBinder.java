/*
 * Binds the layout's chart view to ChartChildTwoFragment's barChart field, failing if it is
 * missing or not a BarChart. unbind clears that field to null.
 */
package com.jaltero.yq.fragment.chart;

import android.view.View;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.xd.wyq.R;

public class ChartChildTwoFragment$$ViewBinder<T extends ChartChildTwoFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
        target.barChart = (BarChart) finder.castView(view, R.id.chart, "field 'chart'");
    }

    @Override public void unbind(T target) {
        target.barChart = null;
    }
}
