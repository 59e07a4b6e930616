/*
 * Connects ChartSelView's layout children to its fields and disconnects them again. bind looks up
 * four ids in the source through the Finder, stops with an error if one is missing, and casts each
 * view to its field's type. unbind sets the same four fields to null.
 */
package com.jaltero.yq.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.xd.wyq.R;

public class ChartSelView$$ViewBinder<T extends com.jaltero.yq.widget.ChartSelView>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One variable is reused for every lookup. Each find is followed by its cast, so a missing id
    // or a wrong view type stops binding at that field. The quoted strings only label the field in
    // the Finder's messages.
    View view;
    view = finder.findRequiredView(source, R.id.tendy_sel_rgp, "field 'viewGroup'");
    target.viewGroup = ((ViewGroup)finder.castView(view, R.id.tendy_sel_rgp, "field 'viewGroup'"));

    view = finder.findRequiredView(source, R.id.chart_original_trend, "field 'chart_original_trend'");
    target.originalTrendButton = ((ImageButton)finder.castView(view, R.id.chart_original_trend, "field 'chart_original_trend'"));

    view = finder.findRequiredView(source, R.id.chart_stat_media_activity, "field 'chart_stat_media_activity'");
    target.mediaActivityButton = ((ImageButton)finder.castView(view, R.id.chart_stat_media_activity, "field 'chart_stat_media_activity'"));

    view = finder.findRequiredView(source, R.id.chart_stat_original, "field 'chart_stat_original'");
    target.originalStatButton = ((ImageButton)finder.castView(view, R.id.chart_stat_original, "field 'chart_stat_original'"));
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields stay null until bind runs again, so no code may touch them in
    // between.
    target.viewGroup = null;
    target.originalTrendButton = null;
    target.mediaActivityButton = null;
    target.originalStatButton = null;
  }
}
