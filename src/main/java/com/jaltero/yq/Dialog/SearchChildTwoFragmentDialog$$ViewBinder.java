/*
 * Connects the dialog's layout to its fields and click handlers. bind finds each required view by
 * id in the source view, casts it into the target's field, and attaches click listeners that call
 * the target's onDel, onLeftBtn and onSearch methods; unbind clears the four view fields again.
 */
package com.jaltero.yq.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd.wyq.R;

public class SearchChildTwoFragmentDialog$$ViewBinder<T extends SearchChildTwoFragmentDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.del_btn, "field 'delBtn' and method 'onDel'");
    target.delBtn = (Button) finder.castView(view, R.id.del_btn, "field 'delBtn'");
    // A debouncing listener ignores taps that arrive right after an accepted one, so a quick
    // double tap starts only one onDel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDel();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.header_left_btn, "field 'leftBtn' and method 'onLeftBtn'");
    target.leftBtn = (Button) finder.castView(view, R.id.header_left_btn, "field 'leftBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onLeftBtn();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.keyword_edit, "field 'keywordEdit'");
    target.keywordEdit = (EditText) finder.castView(view, R.id.keyword_edit, "field 'keywordEdit'");
    // The search button is looked up only to attach its listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.search_btn, "method 'onSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSearch(v);
      }
    });
  }

  /**
   * After this runs, the dialog's code that outlives the view must expect these fields to be null;
   * loadHistory checks keywordEdit for exactly this.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.delBtn = null;
    target.leftBtn = null;
    target.keywordEdit = null;
  }
}
