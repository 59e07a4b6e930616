/*
 * Second step of a password reset, where the user requests a verification code and types it in.
 * Sending goes in two stages: onSendCheckCodeClick registers the device, and on success
 * DeviceRegisterListener calls requestCheckCode. When the code request succeeds, a 60-second
 * countdown keeps the send button disabled and shows the seconds left. onNext sends the typed code
 * to the verify URL; on result code "0000", CheckCodeListener adds the code to the incoming extras
 * and opens RegisterEndActivity. While the send button is disabled, going back first asks for
 * confirmation.
 */
package com.jaltero.yq.activity.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.content.Intent;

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
import com.jaltero.lock.LockApplication;
import com.jaltero.yq.activity.PrivateActivity;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.api.Urls;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;

import org.json.JSONObject;

public class RegisterNextActivity extends PrivateActivity implements View.OnClickListener {
    
    String checkCode;
    String userName;
    int from = 0;
    @Bind (R.id.next_btn)
    Button nextButton;
    @Bind (R.id.check_code_edit)
    EditText checkCodeEdit;
    /**
     * Created on the first successful send and reused for every resend; onDestroy cancels it so it
     * cannot touch the button after the screen is gone.
     */
    private MyCount countTimer;
    @Bind (R.id.send_check_code_btn)
    Button sendCodeButton;
    
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_next);
        ButterKnife.bind(this);
        initTitlebar();
        showPhoneNumber();
    }
    
    @Override
    public void initTitlebar () {
        super.initTitlebar();
        titlebarView.centerTitle.setText(R.string.write_check_code);
        titlebarView.leftBtn.setText(R.string.action_back);
    }
    
    private void showPhoneNumber () {
        // Shows the user name from the extras in the phone-number view, so userName must already
        // be loaded when this runs.
        setStringValue(R.id.tv_phonenumber, userName);
    }
    
    @Override
    public void loadIntentData () {
        super.loadIntentData();
        userName = extras.getString("userName");
        from = extras.getInt("from", 0);
    }
    
    /**
     * 开启倒计时
     */
    final void startCountDown () {
        if (countTimer == null) {
            // Runs for 60000 ms and ticks every 1000 ms; start on an existing timer restarts the
            // full 60 seconds.
            countTimer = new MyCount(60000, 1000);// 构造CountDownTimer对象;
        }
        countTimer.start();
    }
    
    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            // Handles clicks from the header's left button. When the send button is enabled (no
            // request or countdown in progress), it leaves the screen at once through removeView.
            case R.id.header_left_btn:
                v.setEnabled(false);
                if (!sendCodeButton.isEnabled()) { // 验证码正等待发送中
                    showBackConfirmDialog();
                } else {
                    removeView();
                }
                v.setEnabled(true);
                break;
        }
    }
    
    private void showBackConfirmDialog () {
        AlertDialog dlg = CommonManager.createDialog("提示", "验证码可能会有些延迟，确定返回并重新开始？");
        // The positive button does nothing except close the dialog, so the user stays on this
        // screen; the negative button leaves through removeView.
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, "等待", new WaitClickListener(this));
        dlg.setButton(DialogInterface.BUTTON_NEGATIVE, "返回", new BackClickListener(this));
        dlg.show();
    }
    
    @OnClick (R.id.next_btn)
    public void onNext (View v) {
        // Only emptiness is checked here; any non-empty text goes to the server to be verified.
        checkCode = getTextOf(checkCodeEdit);
        if (TextUtils.isEmpty(checkCode)) {
            showToast("请输入验证码");
        } else {
            submitCheckCode();
        }
    }
    
    private void submitCheckCode () {
        String[][] params = {
            {"serialId", SystemUtil.getCurrentUserId()}, {"username", StringUtils.removeWhitespace(userName)},
            {"userEncode", UserManager.getUserEncode()}, {"verifyCode", checkCode}
        };
        // CheckCodeListener re-enables it on both success and error.
        nextButton.setEnabled(false);
        // The request is built from the verify URL with the serial id, user name, user encoding
        // and code as parameters.
        String url = UrlManager.getInstance().buildUrl(Urls.resetPasswordCodeVerifyUrl, params);
        Request<JSONObject> req = new JsonObjectRequest(url, null, new CheckCodeListener(this));
        Netroid.add(req);
    }
    
    @Override
    protected void onDestroy () {
        super.onDestroy();
        if (countTimer != null) {
            countTimer.cancel();
        }
        
    }
    
    @OnClick (R.id.send_check_code_btn)
    public void onSendCheckCodeClick () {
        // The device is registered first, and only on success does DeviceRegisterListener go on to
        // requestCheckCode.
        sendCodeButton.setEnabled(false);
        // The send button stays disabled from this point. DeviceRegisterListener enables it again
        // in onFinished, and the countdown disables it again once the code has been sent.
        CommonLoadNet.registerDevice(LockApplication.context, new DeviceRegisterListener(this));
    }
    
    final void requestCheckCode () {
        String[][] params = {
            {"username", StringUtils.removeWhitespace(userName)}, {"serialId", SystemUtil.getCurrentUserId()}
        };
        String url = UrlManager.getInstance().buildUrl(Urls.resetPasswordCodeUrl, params);
        // Stays disabled while the code request is in flight; SendCodeListener.onFinished enables
        // it again.
        sendCodeButton.setEnabled(false);
        Request<JSONObject> req = new JsonObjectRequest(url, null, new SendCodeListener(this));
        Netroid.add(req);
    }
    
    class MyCount extends CountDownTimer {
        
        
        public MyCount (long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        
        @Override
        public void onFinish () {
            // When the 60 seconds are over, the button gets the resend label and is enabled again.
            sendCodeButton.setText(getString(R.string.action_resend_check_code));
            sendCodeButton.setEnabled(true);
        }
        
        @Override
        public void onTick (long millisUntilFinished) {
            // Divides the remaining time by 1000 with integer division; for example, 42500 ms
            // shows 42. Because every tick disables the button, the countdown keeps it off even
            // after a listener's onFinished has enabled it.
            sendCodeButton.setText(millisUntilFinished / 1000 + "s后可重发");
            sendCodeButton.setEnabled(false);
        }
    }

    private static class WaitClickListener implements DialogInterface.OnClickListener {

        final RegisterNextActivity activity;

        WaitClickListener(RegisterNextActivity registerNextActivity) {
            activity = registerNextActivity;
        }

        @Override
        public void onClick (DialogInterface dialog, int which) {}
    }

    private static class BackClickListener implements DialogInterface.OnClickListener {

        final RegisterNextActivity activity;

        BackClickListener(RegisterNextActivity registerNextActivity) {
            activity = registerNextActivity;
        }

        @Override
        public void onClick (DialogInterface dialog, int which) {
            activity.removeView();
        }
    }

    private static class CheckCodeListener extends Listener {

        final RegisterNextActivity activity;

        CheckCodeListener(RegisterNextActivity registerNextActivity) {
            activity = registerNextActivity;
        }

        @Override
        public void onSuccess (Object response) {
            handleResponse((JSONObject) response);
        }

        public void handleResponse (JSONObject response) {
            // Re-enabled before the result is checked, so the user can retry whether or not the
            // code was accepted.
            activity.nextButton.setEnabled(true);
            Root root = new Gson().fromJson(response.toString(), Root.class);
            // "0000" is the only code taken as success; any other code has its server message
            // shown as a toast.
            if (root.code.equals("0000")) {
                Intent intent = new Intent();
                // Writes the code into this activity's own extras bundle and forwards the whole
                // bundle, so RegisterEndActivity gets both "userName" and "checkCode".
                activity.extras.putString("checkCode", activity.checkCode);
                intent.putExtras(activity.extras);
                intent.setClass(activity.context, RegisterEndActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                activity.showToast(root.message);
            }
        }

        @Override
        public void onError (NetroidError error) {
            super.onError(error);
            activity.nextButton.setEnabled(true);
        }
    }

    private static class DeviceRegisterListener extends SimpleCommonNetListener<Root> {

        final RegisterNextActivity activity;

        DeviceRegisterListener(RegisterNextActivity registerNextActivity) {
            activity = registerNextActivity;
        }

        @Override
        public void onRootResult (Root obj) {
            // The button stays disabled while requestCheckCode sends the code request.
            activity.sendCodeButton.setEnabled(false);
            activity.requestCheckCode();
        }

        @Override
        public void onFinished () {
            super.onFinished();
            activity.sendCodeButton.setEnabled(true);
        }

        @Override
        public void onServerMessage (String message) {
            super.onServerMessage(message);
            activity.showToast(message);
        }

        @Override
        public void onNetError (NetroidError error) {
            super.onNetError(error);
            activity.showToast(error.getMessage());
        }
    }

    private static class SendCodeListener extends SimpleJsonObjectRequestListener<Root> {

        final RegisterNextActivity activity;

        SendCodeListener(RegisterNextActivity registerNextActivity) {
            activity = registerNextActivity;
        }

        @Override
        public void onRootResult(Root root) {
            // Starts the 60-second countdown, which disables the send button again at each tick.
            activity.startCountDown();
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
            activity.sendCodeButton.setEnabled(true);
        }
    }
}
