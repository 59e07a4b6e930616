/*
 * Connects SignInActivity to its layout. bind looks up each required view by resource id from the
 * source and casts it into the matching field of the target. For the buttons it also attaches a
 * click listener that forwards to the activity's handler. Both bind and unbind call the superclass
 * first, so the views PrivateActivity handles come before the sign-in ones. bind must run before
 * any handler or field is used, and unbind nulls every field it set.
 */
package com.jaltero.yq.activity.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd.wyq.R;
import com.jaltero.yq.activity.PrivateActivity$$ViewBinder;

public class SignInActivity$$ViewBinder<T extends SignInActivity> extends PrivateActivity$$ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the layout, so
   * every id listed here must exist in the signin layout. The same view reference serves for the
   * cast and for attaching the listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.name_edit, "field 'nameEdit'");
    target.nameEdit = finder.castView(view, R.id.name_edit, "field 'nameEdit'");
    view = finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'");
    target.passwordEdit = finder.castView(view, R.id.password_edit, "field 'passwordEdit'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onLogin'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // moves on, which limits duplicate login attempts from a quick double tap. performClick from
    // the activity also runs through this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pw_btn, "field 'forgetPwBtn' and method 'forgetPw'");
    target.forgetPwBtn = finder.castView(view, R.id.forget_pw_btn, "field 'forgetPwBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgetPw(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_sign, "field 'qq_sign'");
    target.qqSignBtn = finder.castView(view, R.id.qq_sign, "field 'qq_sign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onQQSign(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_sign, "field 'weixin_sign'");
    target.weixinSignBtn = finder.castView(view, R.id.weixin_sign, "field 'weixin_sign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // onWeixinSign takes no view, so the clicked view is not passed on, unlike the QQ and
        // Weibo handlers.
        target.onWeixinSign();
      }
    });
    view = finder.findRequiredView(source, R.id.weibo_sign, "field 'weibo_sign'");
    target.weiboSignBtn = finder.castView(view, R.id.weibo_sign, "field 'weibo_sign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWeiboSign(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_phone_show, "field 'inputPhoneShow'");
    target.inputPhoneShow = finder.castView(view, R.id.input_phone_show, "field 'inputPhoneShow'");
    view = finder.findRequiredView(source, R.id.input_pwd_show, "field 'inputPwdShow'");
    target.inputPwdShow = finder.castView(view, R.id.input_pwd_show, "field 'inputPwdShow'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tipsTv'");
    target.tipsTv = finder.castView(view, R.id.tips, "field 'tipsTv'");
  }

  /**
   * After this runs, any activity method that reads these fields, such as validateInputs, would
   * hit null views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.nameEdit = null;
    target.passwordEdit = null;
    target.loginBtn = null;
    target.forgetPwBtn = null;
    target.qqSignBtn = null;
    target.weixinSignBtn = null;
    target.weiboSignBtn = null;
    target.inputPhoneShow = null;
    target.inputPwdShow = null;
    target.tipsTv = null;
  }
}
