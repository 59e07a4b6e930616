/*
 * Edits the current user's email, nickname and password, and shows the phone number. Field values
 * come from UserManager. A snapshot of the email and nickname texts is taken whenever the fields
 * are refreshed. On back it is compared with the current texts to decide between leaving at once
 * and asking first. Save validates the email and password fields, then POSTs the changes. A
 * response carrying a user logs that user in again and finishes with RESULT_OK. When the account
 * is not bound, focusing the phone or password fields starts ThirdPartLoginManager's bind flow
 * instead.
 */
package com.jaltero.yq.fragment.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.personal.util.StringUtils;
import com.personal.util.SystemUtil;
import com.wj.manager.CommonManager;
import com.wj.manager.UrlManager;
import com.xd.wyq.R;
import com.jaltero.yq.fragment.PrivateFragment;
import com.jaltero.yq.manager.ThirdPartLoginManager;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.User;
import com.jaltero.yq.unit.Constants;
import com.jaltero.yq.widget.PopupDialog;

/**
 * 修改用户信息
 */
public class UserInfoEditFragment extends PrivateFragment {


    /**
     * Read from the edit fields in onSaveClick and sent by submitUserInfo.
     */
    String email, nickname, password, rePassword;
    ThirdPartLoginManager thirdPartLoginManager;
    PopupDialog popupDialog;

    @Nullable
    @Bind(R.id.edit_password_lyt)
    LinearLayout editPasswordLayout;//编辑密码视图

    @Nullable
    @Bind(R.id.pw_edit)
    EditText passwordEdit;

    @Nullable
    @Bind(R.id.re_pw_edit)
    EditText rePasswordEdit;

    @Nullable
    @Bind(R.id.tv_email)
    EditText emailEdit;

    @Nullable
    @Bind(R.id.tv_nick_name)
    EditText nickNameEdit;
    @Nullable
    @Bind(R.id.et_phonenumber)
    EditText phoneEdit;

    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.user_info_edit_fragment;
    }

    @Override
    public void onDestroyView() {
        // Views are released before the base class tears down its view.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
        // Both title-bar buttons use this fragment as listener; onClick tells them apart by view
        // ID.
        titlebarView.leftBtn.setOnClickListener(this);
        titlebarView.leftBtn.setText("返回");
        titlebarView.rightBtn.setOnClickListener(this);
        titlebarView.centerTitle.setText("编辑信息");
        titlebarView.rightBtn.setVisibility(View.VISIBLE);
        titlebarView.rightBtn.setText(R.string.action_save);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if(vId == R.id.header_right_btn) {
            onSaveClick(v);
        } else if(vId == R.id.header_left_btn) {
            // The back button is disabled during the check and re-enabled at the end of the same
            // call.
            v.setEnabled(false);
            String newSnapshot = buildSnapshot();
            if(TextUtils.isEmpty(newSnapshot) && TextUtils.isEmpty(originalSnapshot) || !TextUtils.isEmpty(newSnapshot) && newSnapshot.equals(originalSnapshot)){
                getActivity().setResult(Activity.RESULT_CANCELED);
                finishWithAnimation();
            } else{
                confirmLeave();
            }
            v.setEnabled(true);
        }

    }
    /**
     * Baseline for the back check. It is reset on every updateUserInfo call, which includes each
     * onResume, so returning to the screen takes the texts shown then as the new baseline.
     */
    private String originalSnapshot;
    private String buildSnapshot(){
        return getViewText(R.id.tv_email) + "-" + getViewText(R.id.tv_nick_name);
    }

    private void onSaveClick(View v) {
        email = getText(emailEdit);
        nickname = getText(nickNameEdit);
        password = getText(passwordEdit);
        rePassword = getText(rePasswordEdit);
        // A blank email is allowed; only a non-empty one is format-checked. A blank password skips
        // all password checks and submits without a password change. For example, "abc12" is
        // shorter than 6 and is rejected.
        if (!TextUtils.isEmpty(email) && !StringUtils.isEmail(email)) {
            showToast("邮箱格式不正确");
        }
        else if (!TextUtils.isEmpty(password)) {
            if (password.length() < 6) {
                showToast(getString(R.string.password_format));
                passwordEdit.requestFocus();
            } else if (TextUtils.isEmpty(rePassword)) {
                showToast(getString(R.string.edit_password_confirm));
                rePasswordEdit.requestFocus();
            } else if (!password.equals(rePassword)) {
                showToast("输入密码不一致");
                rePasswordEdit.requestFocus();
            } else {//通过验证，可以提交
                submitUserInfo();
            }
        } else {
            submitUserInfo();
        }

    }

    @Override
    protected void initData() {
        thirdPartLoginManager = new ThirdPartLoginManager(getActivity());
        phoneEdit.setText(UserManager.getUserMobile());
        updateUserInfo(UserManager.currentUser);
    }

    // 更新用户信息
    private void updateUserInfo(User user) {
        setHint(phoneEdit, UserManager.getUserMobile());
        setHint(emailEdit, UserManager.getUserEmail());
        setHint(nickNameEdit, UserManager.getUserNickname());
        originalSnapshot = buildSnapshot();
        //光标位置设置
        nickNameEdit.requestFocusFromTouch();
        nickNameEdit.requestFocus();

        // Not bound: focusing the phone, password or confirm field starts the bind flow. Bound:
        // those listeners are removed, the password hint shows the format rule, and the phone
        // field is disabled.
        if (!thirdPartLoginManager.isBound()) {
            phoneEdit.setEnabled(true);
            phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        thirdPartLoginManager.startBind();
                    }
                }
            });
            passwordEdit.setHint("去绑定");
            passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        thirdPartLoginManager.startBind();
                    }
                }
            });

            rePasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        thirdPartLoginManager.startBind();
                    }
                }
            });
        } else {
            rePasswordEdit.setOnFocusChangeListener(null);
            passwordEdit.setOnFocusChangeListener(null);
            passwordEdit.setHint(R.string.password_format);
            phoneEdit.setEnabled(false);
            phoneEdit.setOnFocusChangeListener(null);
        }
    }


    // 提交用户信息
    private void submitUserInfo() {

        // A non-empty password is salted with Constants.PASSWORD_SALT and encrypted by
        // CommonManager; an empty one is sent as "".
        String enPassword = TextUtils.isEmpty(password) ? "" : CommonManager.encrypt(Constants.PASSWORD_SALT + password);
        String[][] params = {
                {"serialId", SystemUtil.getCurrentUserId()},
                {"userEncode", UserManager.getUserEncode()},
                {"nickname", nickname},
                {"email", email},
                {"newpwd", enPassword}
        };
        // UrlManager combines these pairs with its common parameters into the POST body.
        String body = new UrlManager().buildWithCommon(params);
        JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.POST, Urls.userModifyUrl, body,
                new SimpleJsonObjectRequestListener<Root>() {
                    @Override
                    public void onRootResult(Root root) {
                        User user = root.user;
                        // With no user in the response, the screen stays open and only onFinished
                        // runs.
                        if (user != null) {
                            UserManager.login(context, user, false);
                            Intent intent = new Intent();
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            // The user extra is added to the same Intent object already passed to
                            // setResult.
                            intent.putExtra("user", user);
                            finishWithAnimation();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Re-enables save whether the request succeeded or failed.
                        titlebarView.rightBtn.setEnabled(true);
                    }
                });
        request.setPriority(Request.Priority.HIGH);
        request.setTag(getClass());
        Netroid.add(request);
    }

    /**
     * 询问离开当前页面
     */
    private void confirmLeave() {
        final AlertDialog dialog = CommonManager.createDialog("返回",
                "尚未保存，确定离开当前页面？");
        // "确定" discards the edits and cancels. "保存" clicks the save button, so the same validation
        // as a direct save runs.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().setResult(Activity.RESULT_CANCELED);
                finishWithAnimation();
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                titlebarView.rightBtn.performClick();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes fields and focus listeners each time the screen resumes, so a bind completed
        // elsewhere switches the screen to the bound state.
        updateUserInfo(UserManager.currentUser);
    }
}
