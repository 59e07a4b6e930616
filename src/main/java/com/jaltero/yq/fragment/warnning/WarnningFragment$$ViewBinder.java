/*
 * A ButterKnife binder. bind looks up the view pager and the title bar by id in the source, casts
 * them and assigns them to the target's fields; a missing view fails with the quoted field name.
 * unbind sets both fields back to null.
 */
package com.jaltero.yq.fragment.warnning;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.xd.wyq.R;
import com.jaltero.widget.TitlebarView;

public class WarnningFragment$$ViewBinder<T extends WarnningFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.titlebar_view, "field 'titlebarView'");
    target.titlebarView = finder.castView(view, R.id.titlebar_view, "field 'titlebarView'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.titlebarView = null;
  }
}
