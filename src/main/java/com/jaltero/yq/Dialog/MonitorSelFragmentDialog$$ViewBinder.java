/*
 * Finds the pager and the indicator layout by id in the inflated view and assigns them, cast to
 * each field's type, to the dialog. unbind sets both fields back to null. A missing id makes bind
 * fail with the quoted field name.
 */
package com.jaltero.yq.Dialog;

import android.view.View;

import butterknife.ButterKnife;

public class MonitorSelFragmentDialog$$ViewBinder<T extends com.jaltero.yq.Dialog.MonitorSelFragmentDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.xd.wyq.R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, com.xd.wyq.R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, com.xd.wyq.R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, com.xd.wyq.R.id.indicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.pager = null;
    target.indicator = null;
  }
}
