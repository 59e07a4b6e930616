/*
 * Binds TendySelView's option group and its three tendency text views from the inflated layout,
 * and clears them on unbind, in the same way as the search bar binder.
 */
package com.jaltero.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd.wyq.R;

public class TendySelView$$ViewBinder<T extends TendySelView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field text when an id is absent, so the
   * layout must contain all four ids.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tendy_sel_rgp, "field 'viewGroup'");
    target.tendySelGroup = (ViewGroup) finder.castView(view, R.id.tendy_sel_rgp, "field 'viewGroup'");
    view = (View) finder.findRequiredView(source, R.id.tv_content_tendcy_all, "field 'tv_content_tendcy_all'");
    target.allTextView = (TextView) finder.castView(view, R.id.tv_content_tendcy_all, "field 'tv_content_tendcy_all'");
    view = (View) finder.findRequiredView(source, R.id.tv_content_tendcy_sensetive, "field 'tv_content_tendcy_sensetive'");
    target.sensitiveTextView = (TextView) finder.castView(view, R.id.tv_content_tendcy_sensetive, "field 'tv_content_tendcy_sensetive'");
    view = (View) finder.findRequiredView(source, R.id.tv_content_tendcy_nonsensetive, "field 'tv_content_tendcy_nonsensetive'");
    target.nonSensitiveTextView = (TextView) finder.castView(view, R.id.tv_content_tendcy_nonsensetive, "field 'tv_content_tendcy_nonsensetive'");
  }

  /**
   * Nulling the fields drops the view references; bind must run again before they are read.
   */
  @Override public void unbind(T target) {
    target.tendySelGroup = null;
    target.allTextView = null;
    target.sensitiveTextView = null;
    target.nonSensitiveTextView = null;
  }
}
