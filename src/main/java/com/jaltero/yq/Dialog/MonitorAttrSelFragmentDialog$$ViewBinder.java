/*
 * Finds the list view by id in the inflated layout and stores it in the dialog's listView field.
 * unbind clears the field to null.
 */
package com.jaltero.yq.Dialog;

import android.view.View;

import butterknife.ButterKnife;

public class MonitorAttrSelFragmentDialog$$ViewBinder<T extends com.jaltero.yq.Dialog.MonitorAttrSelFragmentDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.xd.wyq.R.id.list, "field 'listView'");
    target.listView = finder.castView(view, com.xd.wyq.R.id.list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
