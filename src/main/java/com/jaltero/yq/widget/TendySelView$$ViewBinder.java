/*
 * Binds TendySelView's group and three text fields by id from the inflated layout, casting each to
 * its field type. unbind sets them back to null.
 */
package com.jaltero.yq.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd.wyq.R;

public class TendySelView$$ViewBinder<T extends com.jaltero.yq.widget.TendySelView> implements ButterKnife.ViewBinder<T> {
  /**
   * All four are required, so tendy_sel_view must hold each id. A missing id or mismatched type
   * stops binding with an error naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tendy_sel_rgp, "field 'viewGroup'");
    target.viewGroup = (ViewGroup)finder.castView(view, R.id.tendy_sel_rgp, "field 'viewGroup'");
    view = (View) finder.findRequiredView(source, R.id.tv_content_tendcy_all, "field 'tv_content_tendcy_all'");
    target.tvAll = (TextView)finder.castView(view, R.id.tv_content_tendcy_all, "field 'tv_content_tendcy_all'");
    view = (View) finder.findRequiredView(source, R.id.tv_content_tendcy_sensetive, "field 'tv_content_tendcy_sensetive'");
    target.tvSensitive = (TextView)finder.castView(view, R.id.tv_content_tendcy_sensetive, "field 'tv_content_tendcy_sensetive'");
    view = (View) finder.findRequiredView(source, R.id.tv_content_tendcy_nonsensetive, "field 'tv_content_tendcy_nonsensetive'");
    target.tvNonSensitive = (TextView)finder.castView(view, R.id.tv_content_tendcy_nonsensetive, "field 'tv_content_tendcy_nonsensetive'");
  }

  /**
   * radioGroup and buttons are not touched here, as only these four carry binding annotations.
   */
  @Override public void unbind(T target) {
    target.viewGroup = null;
    target.tvAll = null;
    target.tvSensitive = null;
    target.tvNonSensitive = null;
  }
}
