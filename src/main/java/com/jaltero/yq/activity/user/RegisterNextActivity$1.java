package com.jaltero.yq.activity.user;

import android.content.DialogInterface;

/**
 * "等待" button does nothing, so the dialog just closes and the user stays on this screen.
 */
class RegisterNextActivity$1 implements android.content.DialogInterface.OnClickListener {

    final RegisterNextActivity	activity;

    RegisterNextActivity$1(RegisterNextActivity registernextactivity) {
        activity = registernextactivity;
    }

    @Override
    public void onClick (DialogInterface arg0, int arg1) {}
}
