/*
 * Binds SearchBarView's six public header and search-bar fields to views found in the inflated
 * layout, and clears them again. ButterKnife.bind, called from SearchBarView.initView, finds this
 * class by the SearchBarView class name.
 */
package com.jaltero.widget;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd.wyq.R;

public class SearchBarView$$ViewBinder<T extends SearchBarView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails with an error naming the quoted field
   * text; castView then checks the view against the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.header_right_btn, "field 'rightBtn'");
    target.rightButton = (Button) finder.castView(view, R.id.header_right_btn, "field 'rightBtn'");
    view = (View) finder.findRequiredView(source, R.id.header_left_btn, "field 'leftBtn'");
    target.leftButton = (Button) finder.castView(view, R.id.header_left_btn, "field 'leftBtn'");
    view = (View) finder.findRequiredView(source, R.id.header_center_btn, "field 'centerBtn'");
    target.centerButton = (RadioButton) finder.castView(view, R.id.header_center_btn, "field 'centerBtn'");
    view = (View) finder.findRequiredView(source, R.id.header_center_title, "field 'centerTvi'");
    target.centerTitle = (TextView) finder.castView(view, R.id.header_center_title, "field 'centerTvi'");
    view = (View) finder.findRequiredView(source, R.id.search_bar_2, "field 'searchBar2'");
    target.searchBar2 = (LinearLayout) finder.castView(view, R.id.search_bar_2, "field 'searchBar2'");
    view = (View) finder.findRequiredView(source, R.id.search_bar_1, "field 'searchBar1'");
    target.searchBar1 = (LinearLayout) finder.castView(view, R.id.search_bar_1, "field 'searchBar1'");
  }

  /**
   * Setting every bound field back to null makes the target stop holding the views; bind must run
   * again before they are used.
   */
  @Override public void unbind(T target) {
    target.rightButton = null;
    target.leftButton = null;
    target.centerButton = null;
    target.centerTitle = null;
    target.searchBar2 = null;
    target.searchBar1 = null;
  }
}
