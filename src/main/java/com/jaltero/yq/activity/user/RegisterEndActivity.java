/*
 * Final step of a password reset. It reads the user name and the verification code from the intent
 * extras, takes a new password twice, checks it, grades its strength by length and posts a form
 * with the salted, encrypted password to the reset URL. When the result arrives,
 * ResetPasswordListener opens sign-in with the user name and password. Errors and server messages
 * are shown as toasts, and the OK button is enabled again in onFinished.
 */
package com.jaltero.yq.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.personal.util.StringUtils;
import com.personal.util.SystemUtil;
import com.wj.manager.CommonManager;
import com.wj.manager.UrlManager;
import com.xd.wyq.R;
import com.jaltero.yq.activity.PrivateActivity;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.unit.Constants;
import com.duowan.mobile.netroid.NetroidError;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.pojo.Root;

import org.json.JSONObject;

public class RegisterEndActivity extends PrivateActivity implements View.OnClickListener {
    
    /**
     * Filled from the "checkCode" extra, which RegisterNextActivity's CheckCodeListener puts in
     * before it starts this screen.
     */
    String verifyCode;
    
    @Bind (R.id.pw_confirm_edit)
    EditText pwConfirmEdit;
    @Bind (R.id.ok_btn)
    Button okButton;
    @Bind (R.id.pw_edit)
    EditText pwEdit;
    String confirmedPassword;
    /**
     * Set to "1", "2" or "3" in onOk just before submitRegister reads it.
     */
    String passwordStrength;
    String userName;
    /**
     * Kept on the activity so ResetPasswordListener can hand it on to the sign-in screen.
     */
    String password;
    
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_end);
        // Must follow setContentView, because binding looks the views up in the layout that was
        // just set.
        ButterKnife.bind(this);
        initTitlebar();
        setBackButtonDrawable();
        initHints();
    }
    
    @Override
    public void setBackButtonDrawable () {
        super.setBackButtonDrawable();
        titlebarView.leftBtn.setText(R.string.action_back);
        titlebarView.centerTitle.setText("修改密码");
    }
    
    private void initHints () {
        pwEdit.setHint(R.string.edit_password_format);
        pwConfirmEdit.setHint(R.string.edit_password_confirm);
    }
    
    @Override
    public void loadIntentData () {
        super.loadIntentData();
        // Whitespace is removed from the user name here, and again when the request parameters are
        // built.
        userName = StringUtils.removeWhitespace(extras.getString("userName"));
        verifyCode = extras.getString("checkCode");
    }
    
    @OnClick (R.id.ok_btn)
    public void onOk (View v) {
        // The checks run in order: empty, shorter than 6, confirmation empty, mismatch. The first
        // one that fails shows a toast, focuses the field and re-enables the button; for example,
        // a 5-character password stops at the length check.
        password = getTextOf(pwEdit);
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            pwEdit.requestFocus();
            v.setEnabled(true);
        } else if (password.length() < 6) {
            showToast(getString(R.string.password_format));
            pwEdit.requestFocus();
            v.setEnabled(true);
        } else if (TextUtils.isEmpty(getTextOf(pwConfirmEdit))) {
            showToast("请再次输入密码");
            pwConfirmEdit.requestFocus();
            v.setEnabled(true);
        } else if (!password.equals(getTextOf(pwConfirmEdit))){
            showToast("输入密码不一致");
            pwConfirmEdit.requestFocus();
            v.setEnabled(true);
        } else {
            
            /**
             * 密码强度 1-低,2-中,3-高
             * 6,1  7-8,2; >8,3;
             */
            int len = password.length();
            // Passwords shorter than 6 never get here, so 9 and the default case both cover "9 or
            // more"; for example, a 12-character password gets "3".
            switch (len) {
                case 6:
                    passwordStrength = "1";
                    break;
                case 7:
                case 8:
                    passwordStrength = "2";
                    break;
                case 9:
                    passwordStrength = "3";
                    break;
                default:
                    passwordStrength = "3";
                    break;
                
            }
            
            submitRegister();
        }
    }
    
    private void submitRegister () {
        // Disabled until ResetPasswordListener.onFinished turns it back on, so the form cannot be
        // posted twice at once.
        okButton.setEnabled(false);
        // password and newpwd carry the same value, the encryption of PASSWORD_SALT followed by
        // the new password.
        String[][] params = {
            {"deviceId", SystemUtil.getStoredDeviceId(context)},
            {"serialId", SystemUtil.getCurrentUserId()}, {"username", StringUtils.removeWhitespace(userName)},
            {"password", CommonManager.encrypt(Constants.PASSWORD_SALT + password)},
            {"newpwd", CommonManager.encrypt(Constants.PASSWORD_SALT + password)},
            {"verifyCode", verifyCode}, {"passwordStrength", passwordStrength}
        };
        // Every field goes into a form body posted to the reset URL.
        String body = new UrlManager().buildWithCommon(params);
        sendRegisterRequest(body);
    }
    
    private void sendRegisterRequest (String body) {
        // The listener holds this activity, so its callbacks can read userName and password and
        // reach okButton.
        Request<JSONObject> req = new JsonObjectRequest(Request.Method.POST, Urls.resetPasswordUrl, body, new ResetPasswordListener(this));
        Netroid.add(req);
    }
    

    private static class ResetPasswordListener extends SimpleJsonObjectRequestListener<Root> {

        final RegisterEndActivity activity;

        ResetPasswordListener(RegisterEndActivity registerEndActivity) {
            activity = registerEndActivity;
        }

        @Override
        public void onRootResult(Root obj) {
            Bundle extras = new Bundle();
            // The sign-in screen receives the user name and the new password in plain form in its
            // extras.
            extras.putString("userName", activity.userName);
            extras.putString("password", activity.password);
            activity.openActivity(SignInActivity.class, extras);
        }

        @Override
        public void onError (NetroidError error) {
            super.onError(error);
            activity.showToast(error.getMessage());
        }

        @Override
        public void onServerMessage (String message) {
            super.onServerMessage(message);
            activity.showToast(message);
        }

        @Override
        public void onFinished () {
            super.onFinished();
            // Re-enables the button that submitRegister disabled.
            activity.okButton.setEnabled(true);
        }
    }
}
