/*
 * Binds the warning settings screen's views to the fragment. bind looks up five required views by
 * id and stores them in the fragment's fields. It then attaches debounced click listeners to the
 * start-time, end-time and interval rows, and each listener calls the fragment's matching click
 * method. unbind clears only the five view fields, so it must follow bind on the same target, and
 * the listeners stay attached to their views.
 */
package com.jaltero.yq.fragment.warnning;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd.wyq.R;

public class WarningSettingFragment$$ViewBinder<T extends com.jaltero.yq.fragment.warnning.WarningSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView throws if the id is absent from source. The quoted text is only the label
    // for that error, which is why it can differ from the field it fills, such as pushSwitch here.
    view = finder.findRequiredView(source, R.id.push_check, "field 'appSwitchRadio'");
    target.pushSwitch = finder.castView(view, R.id.push_check, "field 'appSwitchRadio'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.intervalSpinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.weekend_send_switch, "field 'weekendSendSwitchRadio'");
    target.weekendSwitch = finder.castView(view, R.id.weekend_send_switch, "field 'weekendSendSwitchRadio'");
    view = finder.findRequiredView(source, R.id.group, "field 'group'");
    target.tendencyGroup = finder.castView(view, R.id.group, "field 'group'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTvi'");
    target.nameText = finder.castView(view, R.id.name, "field 'nameTvi'");
    // These three rows get only a click handler and are stored in no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.start_time_layout, "method 'onStartTime'");
    view.setOnClickListener(new StartTimeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.end_time_layout, "method 'onEndTime'");
    view.setOnClickListener(new EndTimeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.internal_time_layout, "method 'onInternalTime'");
    view.setOnClickListener(new IntervalClickListener(this, target));
  }

  /**
   * Nulls the view references so the fragment keeps no views once its view is gone. The fragment
   * reaches this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.pushSwitch = null;
    target.intervalSpinner = null;
    target.weekendSwitch = null;
    target.tendencyGroup = null;
    target.nameText = null;
  }

  /**
   * Forwards a debounced click on the start-time row to onStartTimeClick, so rapid repeat taps are
   * suppressed. The end-time and interval listeners below follow the same pattern.
   */
  private static class StartTimeClickListener extends DebouncingOnClickListener {
    final WarningSettingFragment$$ViewBinder binder;
    final WarningSettingFragment target;

    StartTimeClickListener(WarningSettingFragment$$ViewBinder binder, WarningSettingFragment warningSettingFragment) {
      this.binder = binder;
      target = warningSettingFragment;
    }

    @Override
    public void doClick(View view) {
      target.onStartTimeClick(view);
    }
  }

  private static class EndTimeClickListener extends DebouncingOnClickListener {
    final WarningSettingFragment$$ViewBinder binder;
    final WarningSettingFragment target;

    EndTimeClickListener(WarningSettingFragment$$ViewBinder binder, WarningSettingFragment warningSettingFragment) {
      this.binder = binder;
      target = warningSettingFragment;
    }

    @Override
    public void doClick(View view) {
      target.onEndTimeClick(view);
    }
  }

  private static class IntervalClickListener extends DebouncingOnClickListener {
    final WarningSettingFragment$$ViewBinder binder;
    final WarningSettingFragment target;

    IntervalClickListener(WarningSettingFragment$$ViewBinder binder, WarningSettingFragment warningSettingFragment) {
      this.binder = binder;
      target = warningSettingFragment;
    }

    @Override
    public void doClick(View view) {
      target.onIntervalClick(view);
    }
  }
}
