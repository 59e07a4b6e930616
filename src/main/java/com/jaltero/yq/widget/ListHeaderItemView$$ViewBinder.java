/*
 * Connects ListHeaderItemView's layout children to its fields and disconnects them again. bind
 * finds three text views and one image button by id through the Finder, stops with an error if one
 * is missing, and casts each to its field's type. unbind sets those four fields to null.
 */
package com.jaltero.yq.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd.wyq.R;

public class ListHeaderItemView$$ViewBinder<T extends com.jaltero.yq.widget.ListHeaderItemView>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The lookups run in a fixed order, so a failure at one id leaves the fields after it
    // unassigned. The quoted strings only label the field in error messages.
    View view;
    view = finder.findRequiredView(source, R.id.tv_content_tendcy_all, "field 'tv_content_tendcy_all'");
    target.tendencyAllText = ((TextView)finder.castView(view, R.id.tv_content_tendcy_all, "field 'tv_content_tendcy_all'"));

    view = finder.findRequiredView(source, R.id.tv_content_tendcy_sensetive, "field 'tv_content_tendcy_sensetive'");
    target.tendencySensitiveText = ((TextView)finder.castView(view, R.id.tv_content_tendcy_sensetive, "field 'tv_content_tendcy_sensetive'"));

    view = finder.findRequiredView(source, R.id.tv_content_tendcy_nonsensetive, "field 'tv_content_tendcy_nonsensetive'");
    target.tendencyNonSensitiveText = ((TextView)finder.castView(view, R.id.tv_content_tendcy_nonsensetive, "field 'tv_content_tendcy_nonsensetive'"));

    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.button = ((ImageButton)finder.castView(view, R.id.btn, "field 'btn'"));
  }

  @Override
  public void unbind(T target) {
    // These fields stay null until bind runs again.
    target.tendencyAllText = null;
    target.tendencySensitiveText = null;
    target.tendencyNonSensitiveText = null;
    target.button = null;
  }
}
