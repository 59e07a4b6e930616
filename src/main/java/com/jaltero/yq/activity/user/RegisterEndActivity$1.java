package com.jaltero.yq.activity.user;

import android.os.Bundle;

import com.duowan.mobile.netroid.NetroidError;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.pojo.Root;

/**
 * Listener for the password submit request.
 */
class RegisterEndActivity$1 extends SimpleJsonObjectRequestListener<Root> {

    final RegisterEndActivity	activity;

    RegisterEndActivity$1(RegisterEndActivity registerEndActivity) {
        activity = registerEndActivity;
    }

    @Override
    public void onRootResult(Root obj) {
        // On success, opens sign-in with the user name and the plain password entered on this
        // screen.
        Bundle extras = new Bundle();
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
        activity.okButton.setEnabled(true);
    }
}
