/*
 * Looks up the keyword edit field and the delete button in the given source by resource ID and
 * stores them in the target fragment's fields. Butter Knife's findRequiredView makes binding fail
 * if either view is absent from the layout.
 */
package com.jaltero.yq.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.xd.wyq.R;

// Generated code from Butter Knife. Do not modify!
public class KeywordSetFragment$$ViewBinder<T extends com.jaltero.yq.fragment.user.KeywordSetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_title, "field 'edit_title'");
    target.editTitle = finder.castView(view, R.id.edit_title, "field 'edit_title'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete'");
    target.deleteButton = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
  }

  /**
   * Drops both view references so the fragment no longer holds the views once its view is torn
   * down.
   */
  @Override public void unbind(T target) {
    target.editTitle = null;
    target.deleteButton = null;
  }
}
