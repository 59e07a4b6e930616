/*
 * Connects the views of SearchChildTwoFragment's inflated layout to its fields and routes button
 * clicks to its handlers. bind finds each view by id in source, casts it to the field's widget
 * type and, for the delete, back and search buttons, attaches a listener calling onDelClick,
 * onBackClick and onSearchClick. unbind clears the same five fields, so the fragment must not use
 * them after unbinding.
 */
package com.jaltero.yq.fragment.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd.wyq.R;

public class SearchChildTwoFragment$$ViewBinder<T extends SearchChildTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.del_btn, "field 'delBtn' and method 'onDel'");
    target.delBtn = (Button) finder.castView(view, R.id.del_btn, "field 'delBtn'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap starts only one DelDataTask.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onDelClick();
      }
    });
    /* ---返回--- */
    view = (View) finder.findRequiredView(source, R.id.header_left_btn, "field 'leftBtn' and method 'onLeftBtn'");
    target.leftBtn = (Button) finder.castView(view, R.id.header_left_btn, "field 'leftBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBackClick();
      }
    });
    /* ---搜索--- */
    view = (View) finder.findRequiredView(source, R.id.keyword_edit, "field 'keywordEdit'");
    target.keywordEdit = (EditText) finder.castView(view, R.id.keyword_edit, "field 'keywordEdit'");
    view = (View) finder.findRequiredView(source, R.id.search_btn, "field 'search_btn' and method 'onSearch'");
    target.searchBtn = (Button) finder.castView(view, R.id.search_btn, "field 'search_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSearchClick(view);
      }
    });
  }

  /**
   * Nulls every bound field; loadHistory checks keywordEdit against null to handle this state.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.delBtn = null;
    target.leftBtn = null;
    target.keywordEdit = null;
    target.searchBtn = null;
  }
}
