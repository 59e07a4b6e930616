/*
 * Connects the registration screen's views to RegisterNewActivity, after the parent binder has
 * bound its own views. bind looks up each required view in the source, casts it into the matching
 * field of the target, and attaches listeners that forward clicks and the agreement checkbox
 * toggle to the activity's handlers. unbind calls the parent and then clears each field assigned
 * here. The activity's network callbacks depend on that clearing: they check these fields for null
 * to tell that the screen has been torn down.
 */
package com.jaltero.yq.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd.wyq.R;
import com.jaltero.yq.activity.PrivateActivity$$ViewBinder;

public class RegisterNewActivity$$ViewBinder<T extends RegisterNewActivity> extends PrivateActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binds its fields first, so the registration fields below are added on top of
        // an already bound target.
        super.bind(finder, target, source);
        View view = (View)finder.findRequiredView(source, R.id.ok_btn, "field \'okBtn\' and method \'onOk\'");
        target.okBtn = (Button)finder.castView(view, R.id.ok_btn, "field \'okBtn\'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // re-armed on the main thread, which limits double submissions from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onOk(clicked);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.send_check_code_btn, "field \'mSendCheckcCodeBtn\' and method \'onSendCode\'");
        target.sendCheckCodeBtn = (Button)finder.castView(view, R.id.send_check_code_btn, "field \'mSendCheckcCodeBtn\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onSendCode(clicked);
            }
        });
        // tips, extra_lyt and thirdpart_login get no listeners; the activity only changes their
        // visibility when the screen opens in mode 12.
        target.tipsView = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tips, "field \'tips\'"), R.id.tips, "field \'tips\'");
        target.extraLayout = (View)finder.findRequiredView(source, R.id.extra_lyt, "field \'extra_lyt\'");
        target.thirdPartLoginLayout = (View)finder.findRequiredView(source, R.id.thirdpart_login, "field \'thirdpart_login\'");
        // extra_btn gets no listener here, because the activity subscribes to its clicks itself
        // through RxView in initViews.
        target.extraBtn = (Button)finder.castView((View)finder.findRequiredView(source, R.id.extra_btn, "field \'extra_btn\'"), R.id.extra_btn, "field \'extra_btn\'");
        view = (View)finder.findRequiredView(source, R.id.qq_sign, "field \'qq_sign\'");
        target.qqSignBtn = (Button)finder.castView(view, R.id.qq_sign, "field \'qq_sign\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                // onQqSign and onWeixinSign take no argument, unlike onWeiboSign, so the clicked
                // view is dropped for these two buttons.
                target.onQqSign();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.weixin_sign, "field \'weixin_sign\'");
        target.weixinSignBtn = (Button)finder.castView(view, R.id.weixin_sign, "field \'weixin_sign\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onWeixinSign();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.weibo_sign, "field \'weibo_sign\'");
        target.weiboSignBtn = (Button)finder.castView(view, R.id.weibo_sign, "field \'weibo_sign\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onWeiboSign(clicked);
            }
        });
        ((CompoundButton)(View)finder.findRequiredView(source, R.id.check_register, "method \'onCheckedChanged\'")).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // check_register is looked up only to attach this listener and is not stored in a
            // field; each toggle is forwarded with its new checked state.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onAgreementChanged(buttonView, isChecked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Only the fields assigned in bind are cleared; the listeners stay attached to the views.
        target.okBtn = null;
        target.sendCheckCodeBtn = null;
        target.tipsView = null;
        target.extraLayout = null;
        target.thirdPartLoginLayout = null;
        target.extraBtn = null;
        target.qqSignBtn = null;
        target.weixinSignBtn = null;
        target.weiboSignBtn = null;
    }
}
