package com.jaltero.yq.fragment.warnning;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the start-time row to the fragment. The base class debounces repeated clicks.
 */
class WarningSettingFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final WarningSettingFragment$$ViewBinder binder;
  final WarningSettingFragment target;

  WarningSettingFragment$$ViewBinder$1(WarningSettingFragment$$ViewBinder binder, WarningSettingFragment warningSettingFragment) {
    this.binder = binder;
    target = warningSettingFragment;
  }

  @Override
  public void doClick(View view) {
    target.onStartTimeClick(view);
  }
}
