package com.jaltero.yq.activity.user;

import android.support.v4.view.ViewPager;

class ChooseSignInRegisterActivity$1 implements ViewPager.OnPageChangeListener {

    final ChooseSignInRegisterActivity	activity;

    ChooseSignInRegisterActivity$1(ChooseSignInRegisterActivity chooseActivity) {
        activity = chooseActivity;
    }

    /**
     * Any page selection cancels the auto-scroll timer and moves the highlighted dot to position.
     */
    @Override
    public void onPageSelected (int position) {
        activity.countTimer.cancel();
        activity.updateIndicator(position);
    }

    @Override
    public void onPageScrolled (int arg0, float arg1, int arg2) {}

    @Override
    public void onPageScrollStateChanged (int state) {

    }
}
