package com.jaltero.yq.activity.user;

import android.content.Intent;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.xd.wyq.R;
import com.jaltero.yq.pojo.Root;

import org.json.JSONObject;

/**
 * Handles the code-verification response.
 */
class RegisterNextActivity$3 extends Listener {

    final RegisterNextActivity	activity;

    RegisterNextActivity$3(RegisterNextActivity registernextactivity) {
        activity = registernextactivity;
    }

    @Override
    public void onSuccess (Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse (JSONObject response) {
        // Re-enabled before parsing so the user can retry whatever the result.
        activity.nextButton.setEnabled(true);
        Root root = new Gson().fromJson(response.toString(), Root.class);
        // "0000" means success. Any other code shows the server message and stays on this screen.
        if (root.code.equals("0000")) {
            Intent intent = new Intent();
            // Adds checkCode to the extras this activity received, which already carry userName,
            // and forwards them all to RegisterEndActivity.
            activity.extras.putString("checkCode", activity.checkCode);
            intent.putExtras(activity.extras);
            intent.setClass(activity.context2, RegisterEndActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            activity.showToast(root.message);
        }
    }

    @Override
    public void onError (NetroidError error) {
        // Network errors only re-enable the button and show no toast.
        super.onError(error);
        activity.nextButton.setEnabled(true);
    }
}
