/*
 * Connects the pie chart and the two count text views in ChartChildFourFragment's layout to its
 * fields, and later clears them. bind looks up each required id in source and casts it to the
 * field's type. unbind sets the same three fields back to null, so the fragment stops holding the
 * views.
 */
package com.jaltero.yq.fragment.chart;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.xd.wyq.R;

public class ChartChildFourFragment$$ViewBinder<T extends ChartChildFourFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails at bind time if an id is missing. castView fails if the view has the
     * wrong type, so a field is never left silently null here.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
        target.pieChart = (PieChart) finder.castView(view, R.id.chart, "field 'chart'");
        view = finder.findRequiredView(source, R.id.sencetive_count, "field 'sencetive_count'");
        target.sensitiveCountView = (TextView) finder.castView(view, R.id.sencetive_count, "field 'sencetive_count'");
        view = finder.findRequiredView(source, R.id.un_sencetive_count, "field 'un_sencetive_count'");
        target.unSensitiveCountView = (TextView) finder.castView(view, R.id.un_sencetive_count, "field 'un_sencetive_count'");
    }

    @Override public void unbind(T target) {
        target.pieChart = null;
        target.sensitiveCountView = null;
        target.unSensitiveCountView = null;
    }
}
