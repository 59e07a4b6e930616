/*
 * Runs the sign-in screen: phone and password inputs with validity icons, a login button, and QQ,
 * Weixin and Weibo buttons. Password login runs onLogin, then validateInputs, then startLogin,
 * which registers the device first and only on success calls loginWithPassword to POST the salted,
 * encrypted credentials. The third-party buttons hand off to ThirdPartLoginManager. Every
 * successful path ends in onLoginSuccess, which stores the user, reloads the account history and
 * replaces the task with MainActivity. The fields userName and password are shared state:
 * validation writes them and the login request reads them, so validation must run before the
 * request is built.
 */
package com.jaltero.yq.activity.user;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.personal.common.EditTextDateFormet;
import com.personal.util.StringUtils;
import com.personal.util.SystemUtil;
import com.personal.util.ThirdPartItem;
import com.wj.manager.CommonManager;
import com.wj.manager.UrlManager;
import com.xd.wyq.R;
import com.jaltero.lock.LockApplication;
import com.jaltero.push.PushUtil;
import com.jaltero.yq.activity.MainActivity;
import com.jaltero.yq.activity.PrivateActivity;
import com.jaltero.yq.manager.ThirdPartLoginManager;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.OnCommonNetListnner;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.unit.Constants;

public class SignInActivity extends PrivateActivity {


    /**
     * Filled by ButterKnife.bind in onCreate; these fields are null before that call and are set
     * to null again by unbind.
     */
    @Bind(R.id.name_edit)
    public AutoCompleteTextView nameEdit;
    @Bind(R.id.password_edit)
    public EditText passwordEdit;
    @Bind(R.id.login_btn)
    public Button loginBtn;
    @Bind(R.id.forget_pw_btn)
    public Button forgetPwBtn;
    @Bind(R.id.qq_sign)
    Button qqSignBtn;
    @Bind(R.id.weixin_sign)
    Button weixinSignBtn;
    @Bind(R.id.weibo_sign)
    Button weiboSignBtn;
    @Bind(R.id.input_phone_show)
    ImageView inputPhoneShow;
    @Bind(R.id.input_pwd_show)
    ImageView inputPwdShow;
    @Bind(R.id.tips)
    TextView tipsTv;


    /**
     * Hold the last values read from the inputs and are overwritten by validateInputs, forgetPw
     * and the isUsernameValid and isPasswordValid checks. loginWithPassword sends password from
     * here rather than re-reading the field.
     */
    String userName;
    String password;

    final int loginType = 0;

    ArrayAdapter<String> usernameAdapter;
    /**
     * Keeps its previous contents when the stored account string is empty, so an earlier history
     * stays as the adapter's source.
     */
    private String[] usernameHistory;
    ThirdPartLoginManager thirdPartLoginManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin);
        // Binding must come before initLoginForm, because its auto-login performClick relies on
        // the click listener the binder attaches.
        ButterKnife.bind(this);
        initTitlebar();
        initLoginForm();

    }


    @Override
    public void initTitlebar() {
        super.initTitlebar();
        titlebarView.centerTitle.setText(R.string.action_sign_in);
        titlebarView.leftBtn.setText(R.string.action_back);
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadUsernameHistory();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touching outside the inputs moves focus to the login button, so the focused input loses
        // focus and its listener shows the validity icon. requestFocusFromTouch leaves touch mode,
        // so a button that is not focusable in touch mode can still take focus.
        loginBtn.requestFocus();
        loginBtn.requestFocusFromTouch();
        return super.onTouchEvent(event);
    }

    private void initLoginForm() {
        thirdPartLoginManager = new ThirdPartLoginManager(this);

        // When the intent carries a userName, the form is filled from the extras and submitted at
        // once. This path returns early, skipping the phone formatter and focus listeners set up
        // below.
        userName = getIntent().getStringExtra("userName");
        if (!TextUtils.isEmpty(userName)) {
            password = getIntent().getStringExtra("password");
            nameEdit.setText(userName);
            passwordEdit.setText(password);
            loginBtn.performClick();
            return;
        }
        nameEdit.setText("");
        EditTextDateFormet.addPhoneNumberFormatter(nameEdit);
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each icon is hidden while its field is being edited and shown when focus leaves,
                // as the right or error icon according to the matching validity check.
                if (hasFocus) {
                    inputPhoneShow.setVisibility(View.GONE);
                } else {
                    inputPhoneShow.setVisibility(View.VISIBLE);
                    inputPhoneShow
                            .setImageResource(isUsernameValid() ? R.mipmap.input_right_icon
                                    : R.mipmap.input_error_icon);
                }
            }
        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inputPwdShow.setVisibility(View.GONE);
                } else {
                    inputPwdShow.setVisibility(View.VISIBLE);
                    inputPwdShow
                            .setImageResource(isPasswordValid() ? R.mipmap.input_right_icon
                                    : R.mipmap.input_error_icon);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so a third-party login started through ThirdPartLoginManager
        // can finish.
        if (thirdPartLoginManager != null) {
            thirdPartLoginManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void loginWithPassword() {
        // Whitespace is stripped, so a formatted entry such as "138 1234 5678" is sent as
        // "13812345678".
        String username = (StringUtils.removeWhitespace(getTextOf(nameEdit)));
        // Key/value pairs for the request body. password is the field validateInputs filled, and
        // it is prefixed with Constants.PASSWORD_SALT before CommonManager.encrypt.
        String[][] params = {
                {"deviceId", SystemUtil.getStoredDeviceId(context)},
                {"deviceToken", PushUtil.getDeviceToken(context)},
                {"deviceOs", Build.BRAND + ""}, {"deviceModel", Build.MODEL + ""},
                {"serialId", SystemUtil.getCurrentUserId()}, {"username", username},
                {"password", CommonManager.encrypt(Constants.PASSWORD_SALT + password)}};

        String body = new UrlManager().buildWithCommon(params);

        Netroid.add(new JsonObjectRequest(JsonObjectRequest.Method.POST, Urls.loginUrl, body, new SimpleJsonObjectRequestListener<Root>() {


            @Override
            public void onRootResult(Root root) {
                onLoginSuccess(root);
            }

            // Re-enables the button that startLogin disabled, so the user can retry after a server
            // message or an error.
            @Override
            public void onFinished() {
                super.onFinished();
                loginBtn.setEnabled(true);
            }

            @Override
            public void onServerMessage(String message) {
                super.onServerMessage(message);
                tipsTv.setText(message);
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                tipsTv.setText(error.getMessage());
            }
        }));

    }

    /**
     * 填充缓存的用户名信息（登录历史）
     */
    @SuppressWarnings("unchecked")
    public void loadUsernameHistory() {
        // The stored accounts are one comma-separated string, so "a,b" yields two dropdown
        // entries.
        String accounts = UserManager.getUserAccount();
        if (!TextUtils.isEmpty(accounts)) {
            usernameHistory = accounts.split(",");
        }

        if (null != usernameHistory && usernameHistory.length > 0) {

            usernameAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line, usernameHistory);
            nameEdit.setAdapter(usernameAdapter);
            // A threshold of 1 makes suggestions appear after a single typed character.
            nameEdit.setThreshold(1);
            nameEdit.setDropDownVerticalOffset(0);
            nameEdit.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    AutoCompleteTextView textView = (AutoCompleteTextView) view;
                    // Touching a non-empty field opens the list. Returning false lets the touch
                    // still reach the field for focus and cursor placement.
                    if (usernameAdapter.getCount() > 0 && nameEdit.getText().length() > 0) {
                        textView.showDropDown();
                    }
                    return false;
                }
            });
        }

    }

    @OnClick(R.id.forget_pw_btn)
    public void forgetPw(View view) {
        userName = getTextOf(nameEdit);
        if (TextUtils.isEmpty(userName)) {
            showToast("请输入用户名");
        } else {

            // Only a result of 0 opens RegisterNextActivity, passing the name and a from value of
            // 1. Any nonzero result shows a toast instead.
            int validation = validatePhone(userName);
            if (validation == -1) {
                showToast("请输入用户名");
            } else if (validation == -2) {
                showToast(getString(R.string.phonenumber_tips));
            } else {
                Intent intent = new Intent();
                intent.putExtra("userName", userName);
                intent.putExtra("from", 1);
                intent.setClass(context, RegisterNextActivity.class);
                startActivity(intent);
                this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }


    private int validatePhone(String userName) {
        // Length is counted after removing whitespace, so "138 1234 5678" passes with 11
        // characters. A failure moves focus to the name field and shows the error icon.
        int validation = 0;
        if (TextUtils.isEmpty(userName)) {
            nameEdit.requestFocus();
            validation = -1;
        }
        if (StringUtils.removeWhitespace(userName).length() != 11) {
            nameEdit.requestFocus();
            inputPhoneShow.setVisibility(View.VISIBLE);
            inputPhoneShow.setImageResource(R.mipmap.input_error_icon);
            validation = -2;
        }
        return validation;
    }

    /**
     * Reads both inputs into the shared fields, then checks the phone and then the password. Every
     * failure path re-enables the passed button, if not null, before returning false, so a
     * rejected attempt does not leave the button disabled.
     */
    private boolean validateInputs(View loginBtn) {
        userName = getTextOf(nameEdit);
        password = getTextOf(passwordEdit);

        if (validatePhone(userName) != 0) {
            if (null != loginBtn) {
                loginBtn.setEnabled(true);
            }
            return false;
        }
        inputPhoneShow.setVisibility(View.VISIBLE);
        inputPhoneShow.setImageResource(R.mipmap.input_right_icon);
        // An empty password only moves focus, with no toast. A non-empty one shorter than 6
        // characters shows the format toast and the error icon.
        if (!TextUtils.isEmpty(password)) {
            if (password.length() < 6) {
                showToast(getString(R.string.password_format));
                inputPwdShow.setImageResource(R.mipmap.input_error_icon);
                inputPwdShow.setVisibility(View.VISIBLE);
                passwordEdit.requestFocus();
                if (null != loginBtn) {
                    loginBtn.setEnabled(true);
                }
                return false;
            } else {
                inputPwdShow.setVisibility(View.VISIBLE);
                inputPwdShow.setImageResource(R.mipmap.input_right_icon);
            }
        } else {
            passwordEdit.requestFocus();
            if (null != loginBtn) {
                loginBtn.setEnabled(true);
            }
            return false;
        }
        return true;
    }

    @OnClick(R.id.login_btn)
    public void onLogin(View loginBtn) {
        if (!validateInputs(loginBtn)) {
            return;
        }
        startLogin();
    }

    /**
     * Counts the raw text with any separators, so "138 1234 5678" (13 characters) passes here,
     * while validatePhone wants 11 characters after stripping whitespace.
     */
    final boolean isUsernameValid() {
        userName = getTextOf(nameEdit);
        if (!TextUtils.isEmpty(userName) && userName.length() == 13) {
            return true;
        }
        return false;
    }

    /**
     * Runs from the focus listener, so leaving a non-empty password shorter than 6 characters also
     * shows the format toast. An empty field returns false with no toast.
     */
    final boolean isPasswordValid() {
        password = getTextOf(passwordEdit);
        if (!TextUtils.isEmpty(password)) {
            if (password.length() < 6) {
                showToast(getString(R.string.password_format));
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * @param action      0: login; 1: weibo; 2: weixin; 3: qq
     * @param btnsEnabled whether the button is enabled
     */
    public void setButtonEnabled(int action, boolean btnsEnabled) {
        // Codes 1 to 3 are the same values the Weibo, Weixin and QQ handlers pass to
        // ThirdPartItem; any other value changes nothing.
        switch (action) {
            case 0:
                loginBtn.setEnabled(btnsEnabled);
                break;
            case 1:
                weiboSignBtn.setEnabled(btnsEnabled);
                break;
            case 2:
                weixinSignBtn.setEnabled(btnsEnabled);
                break;
            case 3:
                qqSignBtn.setEnabled(btnsEnabled);
                break;
            default:
                break;
        }
    }

    private void startLogin() {
        // Disabled before the registration call so a second tap cannot start another login while
        // it runs.
        loginBtn.setEnabled(false);

        // Device registration must succeed first: only its onRootResult sends the password
        // request. On failure the message goes to tipsTv, and onFinished re-enables the button.
        CommonLoadNet.registerDevice(LockApplication.context, new OnCommonNetListnner() {
            @Override
            public void onRootResult(Root root) {
                loginBtn.setEnabled(false);
                loginWithPassword();
            }

            @Override
            public void onServerMessage(String message) {
                tipsTv.setText(message);
            }

            @Override
            public void onNetError(NetroidError netroidError) {
                tipsTv.setText(netroidError.getMessage());
            }


            @Override
            public void onFinished() {
                loginBtn.setEnabled(true);
            }
        });
    }


    public void onLoginSuccess(Root root) {
        UserManager.login(LockApplication.context, root.user, true);
        loadUsernameHistory();
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so Back
        // from MainActivity does not return to sign-in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        SignInActivity.this.finish();
    }


    @Nullable
    @OnClick(R.id.weixin_sign)
    public void onWeixinSign() {
        // Each third-party handler builds a ThirdPartItem from its button and platform code and
        // hands it to ThirdPartLoginManager. Success arrives in onLoggedIn and takes the same
        // onLoginSuccess path as password login.
        ThirdPartItem thirdPlatformItem = new ThirdPartItem(weixinSignBtn, 2);
        thirdPartLoginManager.login(thirdPlatformItem, new ThirdPartLoginManager.OnThirdPartLoginListner() {

            @Override
            public void onLoggedIn(Root root) {
                onLoginSuccess(root);
            }
        });
    }

    @Nullable
    @OnClick(R.id.qq_sign)
    public void onQQSign(View view) {
        // QQ uses code 3, the same value setButtonEnabled uses for qqSignBtn.
        ThirdPartItem thirdPlatformItem = new ThirdPartItem(qqSignBtn, 3);

        thirdPartLoginManager.login(thirdPlatformItem, new ThirdPartLoginManager.OnThirdPartLoginListner() {

            @Override
            public void onLoggedIn(Root root) {
                onLoginSuccess(root);
            }
        });
    }

    @Nullable
    @OnClick(R.id.weibo_sign)
    public void onWeiboSign(View view) {
        // Weibo uses code 1, the same value setButtonEnabled uses for weiboSignBtn.
        ThirdPartItem thirdPlatformItem = new ThirdPartItem(weiboSignBtn, 1);
        thirdPartLoginManager.login(thirdPlatformItem, new ThirdPartLoginManager.OnThirdPartLoginListner() {

            @Override
            public void onLoggedIn(Root root) {
                onLoginSuccess(root);
            }
        });

    }

}
