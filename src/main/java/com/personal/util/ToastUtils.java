/*
 * Reuses one static Toast, so each new message replaces the text and duration of the current one
 * instead of queueing another.
 */
package com.personal.util;

import android.content.Context;
import android.widget.Toast;

import com.jaltero.lock.LockApplication;

public class ToastUtils {

    private static Toast currentToast;

    public static void showToast(Context context, CharSequence text,
                                 int duration) {
        // The Toast keeps the context from the first call, and later calls ignore the context they
        // pass.
        if (currentToast == null) {
            currentToast = Toast.makeText(context, text, duration);
        } else {
            currentToast.setText(text);
            currentToast.setDuration(duration);
        }

        currentToast.show();
    }

    public static void showToastShort(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showAppToast(CharSequence text) {
        showToast(LockApplication.instance, text, Toast.LENGTH_SHORT);
    }


}
