package com.jaltero.yq.activity.user;

import android.content.DialogInterface;

/**
 * "返回" button leaves through removeView and gives up on the pending code.
 */
class RegisterNextActivity$2 implements android.content.DialogInterface.OnClickListener {

    final RegisterNextActivity	activity;

    RegisterNextActivity$2(RegisterNextActivity registernextactivity) {
        activity = registernextactivity;
    }

    @Override
    public void onClick (DialogInterface arg0, int arg1) {
        activity.removeView();
    }
}
