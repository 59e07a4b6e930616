/*
 * Wires the ChartChildTwoAdapter row holder to its layout: bind finds the views with ids title and
 * sub_title and stores them in the holder's two fields, and unbind sets both fields back to null.
 */
package com.jaltero.yq.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.xd.wyq.R;

public class ChartChildTwoAdapter$ViewHolder$$ViewBinder<T extends com.jaltero.yq.adapter.ChartChildTwoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.titleView = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'sub_title'");
    target.subTitleView = finder.castView(view, R.id.sub_title, "field 'sub_title'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.subTitleView = null;
  }
}
