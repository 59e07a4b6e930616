/*
 * Binds the dialog's list and title bar views through ButterKnife's Finder, and unbind clears
 * both. The view with id list goes into recyclerView, so the layout must have a RecyclerView under
 * that id.
 */
package com.jaltero.yq.Dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.xd.wyq.R;

public class ReplaceKeywordFragmentDialog$$ViewBinder<T extends ReplaceKeywordFragmentDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.recyclerView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.titlebar_view, "field 'titlebarView'");
    target.titlebarView = finder.castView(view, R.id.titlebar_view, "field 'titlebarView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.titlebarView = null;
  }
}
