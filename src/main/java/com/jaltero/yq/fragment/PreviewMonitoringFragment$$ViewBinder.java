/*
 * Looks up four views in the source by resource id and stores them in the fragment's
 * package-private fields, casting each one except the filter layout, which is kept as a plain
 * View; unbind nulls the same four fields.
 */
package com.jaltero.yq.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd.wyq.R;

public class PreviewMonitoringFragment$$ViewBinder<T extends com.jaltero.yq.fragment.PreviewMonitoringFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is a required one, and the quoted string labels that field in the failure
    // message.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.filter_keyword_tv, "field 'filter_keyword_tv'");
    target.filterKeywordText = finder.castView(view, R.id.filter_keyword_tv, "field 'filter_keyword_tv'");
    view = finder.findRequiredView(source, R.id.filter_keyword_lyt, "field 'filter_keyword_lyt'");
    target.filterKeywordLayout = view;
    view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
    target.tipsView = finder.castView(view, R.id.tips, "field 'tips'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.filterKeywordText = null;
    target.filterKeywordLayout = null;
    target.tipsView = null;
  }
}
