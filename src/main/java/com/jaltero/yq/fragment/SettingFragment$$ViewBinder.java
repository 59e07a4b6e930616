/*
 * Butter Knife binder for SettingFragment. bind looks up each view by id in source, casts it and
 * stores it in the target's field. Some views also get a click listener that calls a target
 * method. unbind clears those fields again.
 */
package com.jaltero.yq.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd.wyq.R;

import me.imid.view.SwitchButton;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes this description string when the layout
    // has no such id, so a missing view shows up at bind time rather than as a later null field.
    view = (View) finder.findRequiredView(source, R.id.clean_btn, "field 'cleanBtn' and method 'onClean'");
    target.cleanBtn = (Button) finder.castView(view, R.id.clean_btn, "field 'cleanBtn'");
    // A DebouncingOnClickListener ignores clicks until a reset posted to the main thread has run,
    // so a quick double tap triggers onCleanClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCleanClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.night_mode_layout, "field 'nightModeLayout' and method 'onNightMode'");
    target.nightModeLayout = (LinearLayout) finder.castView(view, R.id.night_mode_layout, "field 'nightModeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNightModeClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.update_layout, "field 'updateLayout'");
    target.updateLayout = (LinearLayout) finder.castView(view, R.id.update_layout, "field 'updateLayout'");
    view = (View) finder.findRequiredView(source, R.id.night_mode_check, "field 'nightModeCheck'");
    target.nightModeCheck = (SwitchButton) finder.castView(view, R.id.night_mode_check, "field 'nightModeCheck'");
    view = (View) finder.findRequiredView(source, R.id.remine_expire_check, "field 'remine_expire_check'");
    target.remineExpireCheck = (SwitchButton) finder.castView(view, R.id.remine_expire_check, "field 'remine_expire_check'");
    // push_layout and qanda_btn only get click listeners and no field, so unbind has nothing to
    // clear for them.
    view = (View) finder.findRequiredView(source, R.id.push_layout, "method 'onPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPushClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.qanda_btn, "method 'onQandA'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onQandAClick();
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners stay on the views and keep a reference to the
   * target for as long as those views exist.
   */
  @Override public void unbind(T target) {
    target.cleanBtn = null;
    target.nightModeLayout = null;
    target.updateLayout = null;
    target.nightModeCheck = null;
    target.remineExpireCheck = null;
  }
}
