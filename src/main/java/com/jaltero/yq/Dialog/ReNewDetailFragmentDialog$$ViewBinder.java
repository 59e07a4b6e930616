/*
 * Looks up the three required views of a ReNewDetailFragmentDialog in the given source through
 * ButterKnife's Finder and casts each to its field's type. unbind sets the same three fields back
 * to null.
 */
package com.jaltero.yq.Dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.xd.wyq.R;

public class ReNewDetailFragmentDialog$$ViewBinder<T extends ReNewDetailFragmentDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.titlebar_view, "field 'titlebarView'");
    target.titlebarView = finder.castView(view, R.id.titlebar_view, "field 'titlebarView'");
    view = finder.findRequiredView(source, R.id.renew_btn, "field 'renew_btn'");
    target.renewButton = finder.castView(view, R.id.renew_btn, "field 'renew_btn'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.titlebarView = null;
    target.renewButton = null;
  }
}
