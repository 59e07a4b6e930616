/*
 * Runs the phone registration screen; when the "from" extra equals 12, the same screen instead
 * binds a phone number to the current account. Requesting an SMS code needs a device serial id, so
 * the device is registered first when none is stored, and a successful request starts a 60-second
 * resend countdown. Submitting sends phone, code and password; registration logs in and restarts
 * MainActivity, while binding logs in and just closes. The extra button opens the policy page,
 * loading system config first when no URL is cached. The three social buttons log in through
 * ThirdPartLoginManager, which also receives activity results, and each request's finish callback
 * restores the button it disabled.
 */
package com.jaltero.yq.activity.user;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.personal.common.EditTextDateFormet;
import com.personal.controller.FuncEvent;
import com.personal.util.Logger;
import com.personal.util.StringUtils;
import com.personal.util.SystemUtil;
import com.personal.util.ThirdPartItem;
import com.wj.manager.CommonManager;
import com.wj.manager.UrlManager;
import com.xd.wyq.R;
import com.jaltero.lock.LockApplication;
import com.jaltero.push.PushUtil;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.activity.MainActivity;
import com.jaltero.yq.activity.PrivateActivity;
import com.jaltero.yq.manager.ThirdPartLoginManager;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.unit.Constants;

import rx.functions.Action1;

/**
 * 注册页面
 */
public class RegisterNewActivity extends PrivateActivity implements View.OnClickListener {

    EditText checkCodeEdit;
    EditText phoneEdit;
    EditText passwordEdit;
    String phoneNumber;
    String password;
    String verifyCode;
    /**
     * Read from the "from" intent extra in setBackButtonDrawable; the value 12 hides the extra and
     * social sections and routes code requests and submission to the binding endpoints.
     */
    int fromSource;
    /**
     * Created on the first successful code send and reused on later sends; onDestroy cancels it.
     */
    private MyCount countDownTimer;
    @Bind(R.id.ok_btn)
    Button okBtn;
    @Bind(R.id.send_check_code_btn)
    Button sendCheckCodeBtn;

    @Bind(R.id.tips)
    TextView tipsView;
    @Bind(R.id.extra_lyt)
    View extraLayout;

    @Bind(R.id.thirdpart_login)
    View thirdPartLoginLayout;
    @Bind(R.id.extra_btn)
    Button extraBtn;
    ThirdPartLoginManager thirdPartLoginManager;
    boolean pendingSwitchToWeb;
    /**
     * Set by onOk from the password length just before submission, as "1", "2" or "3".
     */
    String passwordStrength;
    /**
     * Policy page address; it stays empty until switchToWebActivity copies it from the loaded
     * system config, after which doExtraAction opens the page without loading config again.
     */
    String policyUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_new);
        // Binding has to come before setBackButtonDrawable and initViews, which use the bound
        // buttons and layouts.
        ButterKnife.bind(this);
        initTitlebar();
        setBackButtonDrawable();
        // initViews must run after setBackButtonDrawable, because that is where fromSource is
        // read.
        initViews();
    }

    @Override
    public void setBackButtonDrawable() {
        super.setBackButtonDrawable();
        // A missing extra yields 0, which takes the registration path everywhere fromSource is
        // tested.
        this.fromSource = getIntent().getIntExtra("from", 0);
        if (this.fromSource == 12)
            this.titlebarView.centerTitle.setText("");
        else
            this.titlebarView.centerTitle.setText("");
        this.titlebarView.leftBtn.setText(R.string.action_back);
    }

    @Bind(R.id.qq_sign)
    Button qqSignBtn;
    @Bind(R.id.weixin_sign)
    Button weixinSignBtn;
    @Bind(R.id.weibo_sign)
    Button weiboSignBtn;

    private void initViews() {
        // Created here so the social-login handlers and onActivityResult have a manager to forward
        // to.
        thirdPartLoginManager = new ThirdPartLoginManager(this);
        if (this.fromSource == 12) {
            this.okBtn.setText("");
            this.tipsView.setVisibility(View.VISIBLE);
            this.extraLayout.setVisibility(View.GONE);
            this.thirdPartLoginLayout.setVisibility(View.GONE);
        }
        this.passwordEdit = (EditText) this.findViewById(R.id.pw_edit);
        this.checkCodeEdit = (EditText) this.findViewById(R.id.check_code_edit);
        this.phoneEdit = (EditText) this.findViewById(R.id.name_edit);
        // The formatted text is passed through StringUtils.removeWhitespace before it is validated
        // or sent.
        EditTextDateFormet.addPhoneNumberFormatter(this.phoneEdit);
        // Clicks on the extra button arrive through RxView rather than the binder, so they are not
        // debounced; doExtraAction disables the button while config loads instead.
        RxView.clickEvents(extraBtn).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onExtraClick((ViewClickEvent) o);
            }
        });
    }

    private void onExtraClick(ViewClickEvent o) {
        this.doExtraAction();
    }

    @OnCheckedChanged(R.id.check_register)
    public void onAgreementChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle of the agreement box enables or disables OK to match its checked state.
        this.okBtn.setEnabled(isChecked);
    }

    public void doExtraAction() {
        // With a cached URL the page opens at once; otherwise the button is disabled until config
        // has loaded, so repeated taps do not start parallel loads.
        if (TextUtils.isEmpty(this.policyUrl)) {
            this.extraBtn.setEnabled(false);
            // When either the serial id or the user encode is missing, the device is registered
            // first and the config load is chained from that success.
            if (TextUtils.isEmpty(SystemUtil.getCurrentUserId()) || TextUtils.isEmpty(UserManager.getUserEncode())) {
                CommonLoadNet.registerDevice(LockApplication.context, new SimpleCommonNetListener() {
                    @Override
                    public void onRootResult(Root root) {
                        // extraBtn is null after ButterKnife.unbind in onDestroy, so this check
                        // lets a reply that arrives after the screen closed skip the button.
                        if (RegisterNewActivity.this.extraBtn != null) RegisterNewActivity.this.extraBtn.setEnabled(false);
                        RegisterNewActivity.this.loadSysConfigThenWeb();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Re-enables the extra button when the registration request finishes.
                        if (RegisterNewActivity.this.extraBtn != null) RegisterNewActivity.this.extraBtn.setEnabled(true);
                    }
                });
            } else {
                this.loadSysConfigThenWeb();
            }
        } else {
            this.switchToWebActivity();
        }

    }

    /**
     * The success callback is empty: opening the page is left to the FuncEvent that names
     * switchToWebActivity by string, so that string has to keep matching the method name.
     */
    public void loadSysConfigThenWeb() {
        CommonLoadNet.loadSysConfig(new SimpleCommonNetListener() {
            @Override
            public void onRootResult(Root root) {
            }

            public void onServerMessage(String message) {
                // Server messages and network errors are logged and shown as toasts; onFinished
                // re-enables the extra button that doExtraAction disabled.
                Logger.log("url", "Message" + message, 6);
                RegisterNewActivity.this.showToast(message);
            }

            public void onNetError(NetroidError error) {
                Logger.log("url", "error.getMessage()" + error.getMessage(), 6);
                RegisterNewActivity.this.showToast(error.getMessage());
            }

            public void onFinished() {
                if (RegisterNewActivity.this.extraBtn != null) RegisterNewActivity.this.extraBtn.setEnabled(true);
            }
        }, new FuncEvent(this, "switchToWebActivity"));
    }

    /**
     * One timer instance is reused, counting 60000 ms in 1000 ms steps, so the send button shows
     * the seconds left until the resend label returns.
     */
    final void startCountDown() {
        if (this.countDownTimer == null) {
            this.countDownTimer = new MyCount(60000L, 1000L);
        }

        this.countDownTimer.start();
    }

    @OnClick(R.id.send_check_code_btn)
    public void onSendCode(View v) {
        Logger.log("test", "onSendCode");
        // The raw text is kept in phoneNumber and validated only after whitespace is stripped; it
        // is stripped again when the request parameters are built.
        this.phoneNumber = this.getTextOf(this.phoneEdit);
        if (TextUtils.isEmpty(this.phoneNumber)) {
            this.showToast("手机号不可为空");
            this.phoneEdit.requestFocus();
        } else if (!StringUtils.isPhoneNumber(StringUtils.removeWhitespace(this.phoneNumber))) {
            this.showToast("手机号格式不正确");
        } else if (TextUtils.isEmpty(SystemUtil.getCurrentUserId())) {
            CommonLoadNet.registerDevice(this.context, new SimpleCommonNetListener() {
                public void onRootResult(Root root) {
                    RegisterNewActivity.this.sendCheckCode();
                }
            });
        } else {
            this.sendCheckCode();
        }
    }

    @OnClick(R.id.ok_btn)
    public void onOk(final View v) {
        Logger.log("test", "");
        this.phoneNumber = this.getTextOf(this.phoneEdit);
        this.password = this.getTextOf(this.passwordEdit);
        // All three inputs are read again on each tap. The checks run in order (phone empty, phone
        // format, code empty, password empty, password under 6 characters) and stop at the first
        // failure.
        this.verifyCode = this.getTextOf(this.checkCodeEdit);
        if (TextUtils.isEmpty(this.phoneNumber)) {
            this.showToast("手机号不可为空");
            this.phoneEdit.requestFocus();
        } else if (!StringUtils.isPhoneNumber(StringUtils.removeWhitespace(this.phoneNumber))) {
            this.showToast("手机号格式不正确");
        } else if (TextUtils.isEmpty(this.verifyCode)) {
            this.showToast("");
        } else if (TextUtils.isEmpty(this.password)) {
            this.showToast("");
            this.passwordEdit.requestFocus();
        } else if (this.password.length() < 6) {
            this.showToast(getString(R.string.password_format));
            this.passwordEdit.requestFocus();
        } else {
            // Strength depends only on length: 6 gives "1", 7 or 8 give "2", and 9 gives "3". A
            // 12-character password falls to the default and also gets "3".
            switch (this.password.length()) {
                case 6:
                    this.passwordStrength = "1";
                    break;
                case 7:
                case 8:
                    this.passwordStrength = "2";
                    break;
                case 9:
                    this.passwordStrength = "3";
                    break;
                default:
                    this.passwordStrength = "3";
            }
            // OK stays disabled until the chosen request's finish callback re-enables it, which
            // blocks repeat submissions in the meantime.
            v.setEnabled(false);
            // Mode 12 binds the phone to the current account; any other mode registers a new
            // account after making sure a serial id exists.
            if (this.fromSource == 12) {
                submitBindPhone();
            } else {
                ensureDeviceRegistered();
            }
        }
    }

    private void submitBindPhone() {
        Logger.log("test", "initBindPhoneData");
        // Binding needs the logged-in user's encode from UserManager.currentUser; the password is
        // prefixed with Constants.PASSWORD_SALT before CommonManager.encrypt, and the phone is
        // sent without whitespace.
        String[][] params = new String[][]{{"serialId", SystemUtil.getCurrentUserId()}, {"userEncode", UserManager.currentUser.userEncode}, {"username", StringUtils.removeWhitespace(this.phoneNumber)}, {"password", CommonManager.encrypt(Constants.PASSWORD_SALT + this.password)}, {"verifyCode", this.verifyCode}, {"passwordStrength", this.passwordStrength}};
        String body = new UrlManager().buildWithCommon(params);
        Netroid.add(new JsonObjectRequest(JsonObjectRequest.Method.POST, Urls.thirdPartyBindingUrl, body, new SimpleJsonObjectRequestListener<Root>() {
            public void onRootResult(Root root) {
                // Logs in the returned user with false as the last argument, unlike
                // onLoginSuccess, and then closes the screen without restarting MainActivity.
                UserManager.login(RegisterNewActivity.this.context, root.user, false);
                RegisterNewActivity.this.finish();
            }

            public void onServerMessage(String message) {
                super.onServerMessage(message);
                RegisterNewActivity.this.showToast(message);
            }

            public void onError(NetroidError error) {
                super.onError(error);
                RegisterNewActivity.this.showToast("");
            }

            public void onFinished() {
                super.onFinished();
                Logger.log("test", "onAllDone)");
                // The null check covers a reply that arrives after unbind has cleared okBtn.
                if (RegisterNewActivity.this.okBtn != null) RegisterNewActivity.this.okBtn.setEnabled(true);
            }
        }));
    }

    final void submitRegister() {
        String url;
        // Without a serial id nothing is sent, and OK, which onOk disabled, is re-enabled so the
        // user can try again.
        if (TextUtils.isEmpty(SystemUtil.getCurrentUserId())) {
            this.okBtn.setEnabled(true);
        } else {
            // The salted, encrypted password is sent under two keys; device id, push token, brand
            // and model go along with the account fields.
            String[][] params = new String[][]{{"deviceId", SystemUtil.getStoredDeviceId(this.context)}, {"serialId", SystemUtil.getCurrentUserId()}, {"deviceToken", PushUtil.getDeviceToken(this.context)}, {"deviceOs", "" + Build.BRAND}, {"deviceModel", "" + Build.MODEL}, {"username", StringUtils.removeWhitespace(this.phoneNumber)}, {"password", CommonManager.encrypt(Constants.PASSWORD_SALT + this.password)}, {"", CommonManager.encrypt(Constants.PASSWORD_SALT + this.password)}, {"verifyCode", this.verifyCode}, {"passwordStrength", this.passwordStrength}};
            if (this.fromSource == 12) {
                url = Urls.thirdPartyBindingUrl;
            } else {
                url = Urls.registUrl;
            }

            Netroid.add(new JsonObjectRequest(JsonObjectRequest.Method.POST, url, new UrlManager().buildWithCommon(params), new SimpleJsonObjectRequestListener<Root>() {
                public void onRootResult(Root root) {
                    // Only a reply that carries a user logs in; a reply without one leaves the
                    // screen open, and OK is re-enabled by onFinished.
                    if (root.user != null) {
                        RegisterNewActivity.this.onLoginSuccess(root);
                    }

                }

                public void onServerMessage(String message) {
                    super.onServerMessage(message);
                    RegisterNewActivity.this.showToast(message);
                }

                public void onError(NetroidError error) {
                    super.onError(error);
                    RegisterNewActivity.this.showToast(error.getMessage());
                }

                public void onFinished() {
                    super.onFinished();
                    if (RegisterNewActivity.this.okBtn != null) RegisterNewActivity.this.okBtn.setEnabled(true);
                }

            }));

        }
    }

    /**
     * Calls submitRegister directly when a serial id is stored; otherwise it registers the device
     * first and chains submitRegister from that success, showing any error as a toast and
     * re-enabling OK when that request finishes.
     */
    private void ensureDeviceRegistered() {
        if (!TextUtils.isEmpty(SystemUtil.getCurrentUserId())) {
            this.submitRegister();
        } else {
            CommonLoadNet.registerDevice(this.context, new SimpleCommonNetListener() {
                public void onRootResult(Root root) {
                    RegisterNewActivity.this.submitRegister();
                }

                public void onServerMessage(String message) {
                    RegisterNewActivity.this.showToast(message);
                }

                public void onNetError(NetroidError error) {
                    RegisterNewActivity.this.showToast(error.getMessage());
                }

                public void onFinished() {
                    if (RegisterNewActivity.this.okBtn != null) RegisterNewActivity.this.okBtn.setEnabled(true);
                }
            });
        }
    }

    /**
     * Shared end point for phone registration and all three social logins.
     */
    public void onLoginSuccess(Root result) {
        UserManager.login(LockApplication.context, result.user, true);
        Intent intent = new Intent(this.context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this screen and everything beneath it, so Back
        // from MainActivity does not return to registration.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        this.finish();
    }

    /**
     * Loads config without a FuncEvent and opens the policy page only if pendingSwitchToWeb is set
     * when the reply arrives; either failure callback clears the flag, so a later success does not
     * open the page.
     */
    private void loadConfig() {
        CommonLoadNet.loadSysConfig(new SimpleCommonNetListener() {
            public void onRootResult(Root root) {
                if (RegisterNewActivity.this.pendingSwitchToWeb) {
                    // The flag is cleared right after opening, so one pending request opens the
                    // page at most once.
                    RegisterNewActivity.this.switchToWebActivity();
                    RegisterNewActivity.this.pendingSwitchToWeb = false;
                }

            }

            public void onServerMessage(String message) {
                RegisterNewActivity.this.pendingSwitchToWeb = false;
            }

            public void onNetError(NetroidError error) {
                RegisterNewActivity.this.pendingSwitchToWeb = false;
            }

            public void onFinished() {
            }
        }, (FuncEvent) null);
    }

    public void switchToWebActivity() {
        // Copies the policy URL from the application's loaded config the first time; doExtraAction
        // then finds it cached and skips the config request.
        if (TextUtils.isEmpty(this.policyUrl)) {
            this.policyUrl = LockApplication.getInstance().getCommon().policyInfoUrl;
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", this.policyUrl);
        bundle.putString("title", "");
        // The type key tells ContainerActivity to show the URL as an HTML page.
        bundle.putInt("type", ContainerActivity.WEB_HTML);
        this.openActivity(ContainerActivity.class, bundle);
    }

    private void sendCheckCode() {
        // Without a serial id this returns without doing anything, so callers register the device
        // first.
        if (!TextUtils.isEmpty(SystemUtil.getCurrentUserId())) {
            String url;
            String[][] params;
            // In mode 12 the binding-code endpoint is used and the current user's encode is added;
            // otherwise the registration-code endpoint gets only the serial id and phone.
            if (this.fromSource == 12) {
                url = Urls.thirdPartyBindingCodeUrl;
                params = new String[][]{{"serialId", SystemUtil.getCurrentUserId()}, {"username", StringUtils.removeWhitespace(this.phoneNumber)}, {"userEncode", UserManager.currentUser.userEncode}};
            } else {
                url = Urls.registCodeUrl;
                params = new String[][]{{"serialId", SystemUtil.getCurrentUserId()}, {"username", StringUtils.removeWhitespace(this.phoneNumber)}};
            }

            // Disabled before the request so a second tap cannot send a second code; the
            // parameters are encoded into the URL by buildUrl.
            this.sendCheckCodeBtn.setEnabled(false);
            url = UrlManager.getInstance().buildUrl(url, params);
            Netroid.add(new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
                public void onRootResult(Root root) {
                    // The countdown starts only on success, and its ticks keep the button disabled
                    // while showing the seconds left.
                    RegisterNewActivity.this.startCountDown();
                }

                public void onServerMessage(String message) {
                    super.onServerMessage(message);
                    Logger.log("test", "message)");
                    RegisterNewActivity.this.showToast(message);
                }

                public void onError(NetroidError error) {
                    super.onError(error);
                    RegisterNewActivity.this.showToast("");
                }

                public void onFinished() {
                    super.onFinished();
                    Logger.log("test", "onAllDone)");
                    // After a success the countdown's ticks disable the button again each second;
                    // the null check covers replies that arrive after unbind.
                    if (RegisterNewActivity.this.sendCheckCodeBtn != null) {
                        RegisterNewActivity.this.sendCheckCodeBtn.setEnabled(true);
                    }
                }
            }));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the bound fields are null, which the network callbacks check; the timer is
        // cancelled because its callbacks use sendCheckCodeBtn without a null check.
        ButterKnife.unbind(this);
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    /**
     * Drives the resend button: each tick shows the whole seconds left (42300 ms remaining shows
     * 42), and finishing restores the resend label and enables the button.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCheckCodeBtn.setText(getString(R.string.action_resend_check_code));
            sendCheckCodeBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCheckCodeBtn.setText( millisUntilFinished / 1000L + "");
            sendCheckCodeBtn.setEnabled(false);
        }
    }

    @Nullable
    @OnClick(R.id.weixin_sign)
    public void onWeixinSign() {
        // Each social button passes itself and its own type number to the manager; a completed
        // login goes through onLoginSuccess, the same as phone registration.
        if (this.thirdPartLoginManager != null) {
            this.thirdPartLoginManager.login(new ThirdPartItem(RegisterNewActivity.this.weixinSignBtn, 2), new ThirdPartLoginManager.OnThirdPartLoginListner() {
                public void onLoggedIn(Root root) {
                    RegisterNewActivity.this.onLoginSuccess(root);
                }
            });
        }

    }

    @Nullable
    @OnClick(R.id.qq_sign)
    public void onQqSign() {
        if (this.thirdPartLoginManager != null) {
            this.thirdPartLoginManager.login(new ThirdPartItem(RegisterNewActivity.this.qqSignBtn, 3), new ThirdPartLoginManager.OnThirdPartLoginListner() {
                public void onLoggedIn(Root root) {
                    RegisterNewActivity.this.onLoginSuccess(root);
                }
            });
        }

    }

    @Nullable
    @OnClick(R.id.weibo_sign)
    public void onWeiboSign(View view) {
        // Same flow as the other two social buttons, with its own type number.
        ThirdPartItem item = new ThirdPartItem(RegisterNewActivity.this.weiboSignBtn, 1);
        thirdPartLoginManager.login(item, new ThirdPartLoginManager.OnThirdPartLoginListner() {
            @Override
            public void onLoggedIn(Root root) {
                onLoginSuccess(root);
            }
        });
    }

    @Override
    protected void onActivityResult( int requestCode,  int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Social login results come back through onActivityResult, so they are handed to the
        // manager after the default handling.
        if (thirdPartLoginManager != null)
            thirdPartLoginManager.onActivityResult(requestCode, resultCode, data);
    }


}
