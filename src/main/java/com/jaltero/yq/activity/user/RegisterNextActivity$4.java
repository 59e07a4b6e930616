package com.jaltero.yq.activity.user;

import com.duowan.mobile.netroid.NetroidError;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.Root;

/**
 * Listener for the device registration that comes before each code request.
 */
class RegisterNextActivity$4 extends SimpleCommonNetListener<Root> {

    final RegisterNextActivity	activity;

    RegisterNextActivity$4(RegisterNextActivity registernextactivity) {
        activity = registernextactivity;
    }

    @Override
    public void onRootResult (Root obj) {
        // Keeps the button off while the chained code request is sent.
        activity.sendCodeButton.setEnabled(false);
        activity.requestCheckCode();
    }

    @Override
    public void onFinished () {
        // Re-enables the send button once the registration call ends.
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
