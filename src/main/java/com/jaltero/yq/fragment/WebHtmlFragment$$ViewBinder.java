/*
 * Copies views from an inflated layout into a WebHtmlFragment's public fields, and clears those
 * fields again when the fragment is unbound.
 */
package com.jaltero.yq.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd.wyq.R;

public class WebHtmlFragment$$ViewBinder<T extends com.jaltero.yq.fragment.WebHtmlFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id as a required view and cast to its field's type. The quoted field
   * name is only the label used in the error when a view is missing or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll, "field 'refreshScrollView'");
    target.refreshScrollView = finder.castView(view, R.id.scroll, "field 'refreshScrollView'");
    view = finder.findRequiredView(source, R.id.web, "field 'webView'");
    target.webView = finder.castView(view, R.id.web, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  /**
   * Nulls the same three fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.refreshScrollView = null;
    target.webView = null;
    target.progressBar = null;
  }
}
