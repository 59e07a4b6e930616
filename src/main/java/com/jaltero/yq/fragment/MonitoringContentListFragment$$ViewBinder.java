/*
 * Wires the fragment's views after its layout is inflated: bind stores the required select layout
 * and title bar in the target's fields and routes search-button clicks to openMonitorPage, and
 * unbind clears both fields so the fragment no longer holds those views.
 */
package com.jaltero.yq.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd.wyq.R;
import com.jaltero.widget.TitlebarView;

 public class MonitoringContentListFragment$$ViewBinder<T extends com.jaltero.yq.fragment.MonitoringContentListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.selectLayout = finder.findRequiredView(source, R.id.select_layout, "field 'select_layout'");
    target.listTitlebarView = finder.castView(finder.findRequiredView(source, R.id.titlebar_view, "field 'titlebarView'"), R.id.titlebar_view, "field 'titlebarView'");
    View view;
    // The search button is optional, so a layout without it still binds, just with no click
    // handler.
    view = finder.findOptionalView(source, R.id.search_btn, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.openMonitorPage();
          }
        });
    }
  }

  @Override
  public void unbind(T target) {
    target.selectLayout = null;
    target.listTitlebarView = null;
  }
}
