package com.jaltero.yq.activity.user;

import android.view.animation.Interpolator;

/**
 * Ease-out curve (t-1)^5+1: 0 maps to 0, 0.5 to 0.96875 and 1 to 1.
 */
final class ChooseSignInRegisterActivity$2 implements Interpolator {

    @Override
    public float getInterpolation (float input) {
        input -= 1.0f;
        return input * input * input * input * input + 1.0f;
    }
}
