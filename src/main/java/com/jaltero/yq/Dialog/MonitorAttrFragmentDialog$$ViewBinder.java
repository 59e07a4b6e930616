/*
 * Looks up each of the five views the dialog needs in the inflated layout by resource id and
 * stores it, cast to the field's declared type, in the matching dialog field. unbind sets the same
 * five fields back to null. findRequiredView fails with the quoted field name in its message when
 * an id is absent, so a layout that lacks any of these ids fails at bind time.
 */
package com.jaltero.yq.Dialog;

import android.view.View;

import butterknife.ButterKnife;

public class MonitorAttrFragmentDialog$$ViewBinder<T extends com.jaltero.yq.Dialog.MonitorAttrFragmentDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.xd.wyq.R.id.group1, "field 'group1'");
    target.group1 = finder.castView(view, com.xd.wyq.R.id.group1, "field 'group1'");
    view = finder.findRequiredView(source, com.xd.wyq.R.id.group2, "field 'group2'");
    target.group2 = finder.castView(view, com.xd.wyq.R.id.group2, "field 'group2'");
    view = finder.findRequiredView(source, com.xd.wyq.R.id.group3, "field 'group3'");
    target.group3 = finder.castView(view, com.xd.wyq.R.id.group3, "field 'group3'");
    view = finder.findRequiredView(source, com.xd.wyq.R.id.group4, "field 'group4'");
    target.group4 = finder.castView(view, com.xd.wyq.R.id.group4, "field 'group4'");
    view = finder.findRequiredView(source, com.xd.wyq.R.id.save_btn, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, com.xd.wyq.R.id.save_btn, "field 'saveBtn'");
  }

  /**
   * Drops the view references so the dialog holds no views of a layout it no longer shows.
   */
  @Override public void unbind(T target) {
    target.group1 = null;
    target.group2 = null;
    target.group3 = null;
    target.group4 = null;
    target.saveBtn = null;
  }
}
