package com.jaltero.yq.activity.user;

import com.duowan.mobile.netroid.NetroidError;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.pojo.Root;

class RegisterNextActivity$5 extends SimpleJsonObjectRequestListener<Root> {

    final RegisterNextActivity	activity;

    RegisterNextActivity$5(RegisterNextActivity registernextactivity) {
        activity = registernextactivity;
    }

    /**
     * Success starts the 60-second countdown, and its ticks keep the send button disabled.
     */
    @Override
    public void onRootResult(Root root) {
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
