/*
 * Shows a start screen with a paged carousel of the guide images above register and sign-in
 * buttons. initViews builds one page and one indicator dot per image, giving each dot its page
 * index as view id so updateIndicator can find it again. A CountDownTimer then moves the pager
 * forward every 3000 ms and highlights the matching dot, while PageChangeListener keeps the dots
 * in step with any page change and cancels the timer as soon as the user drags. onDestroy also
 * cancels the timer, and the two buttons open the register or sign-in screen.
 */
package com.jaltero.yq.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xd.wyq.R;
import com.jaltero.yq.activity.PrivateActivity;
import com.jaltero.yq.adapter.GuideAdapter;
import com.jaltero.yq.widget.MyScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ChooseSignInRegisterActivity extends PrivateActivity implements View.OnClickListener {
    /**
     * The order of this array sets the page order, and its length sets how many pages and dots are
     * built.
     */
    int[] guideImages = {
        R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3,
        R.mipmap.guide4
    };
    List<View> pageViews;
    ViewPager pager;
    LinearLayout indicatorLayout;
    /**
     * Created in startAutoScroll during onCreate, before any drag can reach PageChangeListener,
     * which cancels it through this field.
     */
    MyCount countTimer;
    boolean autoPlayPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_sign_in_register);
        initViews();
        // initViews has to run first because every tick reads pager and pageViews.
        startAutoScroll();
    }

    private void initViews() {
        Button registerBtn = (Button) findViewById(R.id.register_btn);
        Button signInBtn = (Button) findViewById(R.id.sign_in_btn);
        registerBtn.setOnClickListener(this);
        signInBtn.setOnClickListener(this);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
        pageViews = new ArrayList<>();
        for (int i = 0; i < guideImages.length; i++) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.common_pic_pager, null);
            ImageView iv = (ImageView) view
                    .findViewById(R.id.common_pic_pager_pic);
            iv.setImageResource(guideImages[i]);
            pageViews.add(view);
            // The dot for page i gets view id i, so four images give dot ids 0 to 3.
            addIndicatorDot(indicatorLayout, i);
        }
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new GuideAdapter(context, pageViews));
        pager.setOnPageChangeListener(new PageChangeListener(this));
        // Replaces the pager's scroller field, found by the name "mScroller", with a MyScroller that uses
        // an accelerating interpolator. If the field is missing or can't be set, the stack trace
        // is printed and the default scroller stays.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            MyScroller scroller = new MyScroller(this, new AccelerateInterpolator());
            mScroller.set(pager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void updateIndicator(int position) {
        // The timer's page counter never wraps, so the modulo maps it back onto a dot; with four
        // pages, position 5 gives 5 % 4 = 1 and highlights the second dot.
        int pos = position % pageViews.size();
        ImageView indicatorImage;
        for (int i = 0; i < pageViews.size(); i++) {
            // Looks the dot up by the id addIndicatorDot gave it, searching only inside the
            // indicator layout.
            indicatorImage = (ImageView) indicatorLayout.findViewById(i);
            if (i == pos) {
                indicatorImage.setImageResource(R.mipmap.dot_f);
            } else {
                indicatorImage.setImageResource(R.mipmap.dot_);
            }

        }
    }

    public void addIndicatorDot(ViewGroup indictorLayout, int position) {
        View imageView = LayoutInflater.from(context).inflate(
                R.layout.image_dot, null);
        // This id is the only link between a dot and its page index.
        imageView.setId(position);
        indictorLayout.addView(imageView);
    }

    @Override
    public void onClick(View v) {
        // The button stays disabled while openActivity runs and is enabled again right after it
        // returns.
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.register_btn:
                openActivity(RegisterNewActivity.class);
                break;
            case R.id.sign_in_btn:
                openActivity(SignInActivity.class);
                break;
        }
        v.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countTimer != null) {
            // Stops further ticks, so the pager is not moved after the screen is gone.
            countTimer.cancel();
        }
    }

    private void startAutoScroll() {
        if (countTimer == null) {
            // Integer.MAX_VALUE ms is about 24.8 days, so in practice the carousel keeps ticking
            // every 3000 ms until it is cancelled.
            countTimer = new MyCount(Integer.MAX_VALUE, 3000);
        }
        countTimer.start();
    }

    class MyCount extends CountDownTimer {

        /**
         * Starts at 0, so the first tick shows the first page; after that it only grows, and
         * updateIndicator reduces it modulo the page count.
         */
        int page = 0;

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {
            pager.setCurrentItem(page);
            updateIndicator(page);
            page++;
        }
    }

    private static final Interpolator easeOutInterpolator = new EaseOutInterpolator();

    private static class PageChangeListener implements ViewPager.OnPageChangeListener {

        final ChooseSignInRegisterActivity activity;

        PageChangeListener(ChooseSignInRegisterActivity chooseActivity) {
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
        public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageScrollStateChanged (int state) {
            // Only a drag stops auto-scroll, and nothing in this class starts it again afterwards.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) activity.countTimer.cancel();
        }
    }

    /**
     * Computes (x - 1)^5 + 1, which maps 0 to 0 and 1 to 1 and rises fast at first; for example,
     * 0.5 gives 1 - 0.03125 = 0.96875.
     */
    private static class EaseOutInterpolator implements Interpolator {

        @Override
        public float getInterpolation (float input) {
            input -= 1.0f;
            return input * input * input * input * input + 1.0f;
        }
    }
}
