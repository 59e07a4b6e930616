/*
 * Binds six views of the user-info edit screen to the target fragment: the password, confirm,
 * email, nickname and phone fields and the password layout. Every lookup uses findOptionalView, so
 * a view the layout lacks leaves its field null instead of failing. This matches the @Nullable
 * marks on the fragment's fields. unbind sets all six fields back to null.
 */
package com.jaltero.yq.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.xd.wyq.R;

// Generated code from Butter Knife. Do not modify!
public class UserInfoEditFragment$$ViewBinder<T extends UserInfoEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional lookups pass null as the description because a missing view is not reported.
    view = finder.findOptionalView(source, R.id.pw_edit, null);
    target.passwordEdit = finder.<EditText>castView(view, R.id.pw_edit, "field 'et_pw'");
    view = finder.findOptionalView(source, R.id.re_pw_edit, null);
    target.rePasswordEdit = finder.<EditText>castView(view, R.id.re_pw_edit, "field 'et_re_pw'");
    view = finder.findOptionalView(source, R.id.tv_email, null);
    target.emailEdit = finder.<EditText>castView(view, R.id.tv_email, "field 'et_email'");
    view = finder.findOptionalView(source, R.id.tv_nick_name, null);
    target.nickNameEdit = finder.<EditText>castView(view, R.id.tv_nick_name, "field 'et_nick_name'");
    view = finder.findOptionalView(source, R.id.et_phonenumber, null);
    target.phoneEdit = finder.<EditText>castView(view, R.id.et_phonenumber, "field 'et_phonenumber'");
    view = finder.findOptionalView(source, R.id.edit_password_lyt, null);
    target.editPasswordLayout = finder.<LinearLayout>castView(view, R.id.edit_password_lyt, "field 'edit_password_ll'");
  }

  /**
   * Sets all six field references to null so the views are not held after unbinding.
   */
  @Override public void unbind(T target) {
    target.passwordEdit = null;
    target.rePasswordEdit = null;
    target.emailEdit = null;
    target.nickNameEdit = null;
    target.phoneEdit = null;
    target.editPasswordLayout = null;
  }
}
