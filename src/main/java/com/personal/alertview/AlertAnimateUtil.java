/*
 * Maps an alert's gravity to its enter or exit animation: center fades, bottom slides, and any
 * other value gets NO_ANIM (-1).
 */
package com.personal.alertview;

import android.view.Gravity;

import com.xd.wyq.R;

public class AlertAnimateUtil {
    private static final int NO_ANIM = -1;

    static int getAnimation(int gravity, boolean enter) {
        int anim;
        // Matches exact values only, so BOTTOM | CENTER_HORIZONTAL falls to the default case.
        switch (gravity) {
            case Gravity.CENTER://居中
                anim = enter ? R.anim.fade_in_center : R.anim.fade_out_center;
                break;
            case Gravity.BOTTOM:
                anim = enter ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
            default://默认
                anim = NO_ANIM;
                break;
        }
        return anim;
    }
}
