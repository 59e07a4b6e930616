package com.jaltero.yq.activity.user;

import android.support.v4.view.ViewPager;

class ChooseSignInRegisterActivity$1 implements ViewPager.OnPageChangeListener {

    final ChooseSignInRegisterActivity	activity;

    ChooseSignInRegisterActivity$1(ChooseSignInRegisterActivity chooseActivity) {
        activity = chooseActivity;
    }

    /**
     * Any page selection moves the highlighted dot to position; a drag by the user cancels the
     * auto-scroll timer.
     */
    @Override
    public void onPageSelected (int position) {
        activity.updateIndicator(position);
    }

    @Override
    public void onPageScrolled (int arg0, float arg1, int arg2) {}

    @Override
    public void onPageScrollStateChanged (int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) activity.countTimer.cancel();
    }
}
