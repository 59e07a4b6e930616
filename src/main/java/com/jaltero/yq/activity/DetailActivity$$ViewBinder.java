/*
 * Binds DetailActivity's views and click handlers for Butter Knife. bind runs the parent binder
 * first, then stores the scroll view and favorite button in the target. It attaches debounced
 * click listeners that call the target's handler methods. unbind clears the same two fields after
 * the parent binder's unbind.
 */
package com.jaltero.yq.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xd.wyq.R;

// Generated code from Butter Knife. Do not modify!
public class DetailActivity$$ViewBinder<T extends com.jaltero.yq.activity.DetailActivity> extends com.jaltero.yq.activity.PrivateActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The scroll view is looked up as optional, so target.scrollView can be left null when the
    // layout has no such view.
    view = finder.findOptionalView(source, R.id.scroll, null);
    target.scrollView = finder.castView(view, R.id.scroll, "field 'refreshScrollView'");
    // The favorite button is required, so findRequiredView makes the bind fail if the layout lacks
    // it; the same view then gets the click listener.
    view = finder.findRequiredView(source, R.id.btn_favorite, "field 'btn_favorite'");
    target.favoriteButton = finder.castView(view, R.id.btn_favorite, "field 'btn_favorite'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFavoriteClick();
        }
      });
    // The back, original, font and share buttons are optional: each listener is attached only when
    // its view exists, and no field keeps a reference to them.
    view = finder.findOptionalView(source, R.id.header_left_btn, null);
    if (view != null) {
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBackClick();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.btn_orignal, null);
    if (view != null) {
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onOriginalClick();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.btn_font, null);
    if (view != null) {
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onFontSizeClick();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.btn_share, null);
    if (view != null) {
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onShareClick();
          }
        });
    }
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.scrollView = null;
    target.favoriteButton = null;
  }
}
