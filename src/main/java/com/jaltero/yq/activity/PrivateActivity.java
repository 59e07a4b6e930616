/*
 * Base screen that other activities extend: during creation it builds a gesture detector and its
 * thresholds, fills extras from the launch intent or a push message, and creates an image
 * lifecycle helper that later gets the resume, pause and destroy calls. Every touch is also fed to
 * the detector while the title bar shows a visible button labelled "返回", and a rightward fling or
 * a tap on that button calls removeView. openActivity starts another screen with a slide animation
 * and cancels any pending subscription. onDestroy passes its own class to Netroid.cancelAll before
 * the base teardown.
 */
package com.jaltero.yq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.personal.common.ScreenBrightness;
import com.personal.util.Logger;
import com.xd.wyq.R;
import com.jaltero.image.ImageLifeCycleForAty;
import com.jaltero.push.PushManager;
import com.jaltero.widget.TitlebarView;
import com.jaltero.yq.net.Netroid;
import com.xiaomi.mipush.sdk.MiPushMessage;

import rx.Subscription;

public class PrivateActivity extends BaseActivity implements
        GestureDetector.OnGestureListener, View.OnClickListener {
    @Nullable @Bind(R.id.titlebar_view)
    public TitlebarView titlebarView;
    @Nullable @Bind(R.id.main_content)
    FrameLayout mainContent;
    @Nullable @Bind(R.id.footer_lyt)
    View footerLayout;

    private ImageLifeCycleForAty imageLifeCycle;

    private int touchSlop;
    private int minFlingVelocity;

    GestureDetector gestureDetector;

    Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself is the gesture listener; only onFling acts on a gesture.
        gestureDetector = new GestureDetector(this);

        // Both thresholds come from the device configuration and are scaled for its density;
        // onFling compares against them.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        //速度
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        //滑动距离阈值
        touchSlop = configuration.getScaledTouchSlop();

        // Runs inside onCreate before any subclass continues its own onCreate, so an override such
        // as WebActivity's can read the finished extras before the layout is set.
        loadIntentData();

        /* 创建ImageLifeCycle */
        imageLifeCycle = new ImageLifeCycleForAty(context, getSupportFragmentManager());
    }

    public ImageLifeCycleForAty getImageLifeCycle() {
        return imageLifeCycle;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs onCreate to have created the helper; the same holds in onPause and onDestroy.
        getImageLifeCycle().onResume();
        ScreenBrightness.applyNightMode(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getImageLifeCycle().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void openActivity(Class<?> activityClass) {
        Intent intent = new Intent();
        intent.setClass(context, activityClass);
        startActivity(intent);
        // Once the next screen is started, pending work held in subscription is cancelled so that
        // its callback cannot act as well.
        if (null != subscription) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onDestroy() {
        // The helper and the network requests are released before the base class tears down.
        getImageLifeCycle().onDestroy();
        Netroid.cancelAll(getClass());
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * A push message stored under "key_message" wins over plain extras: its content is parsed and
     * turned into a Bundle. Otherwise the intent's extras are used as they are. extras is never
     * null afterwards. For example, a launch with no extras at all gets a null from getExtras, and
     * that is replaced by an empty Bundle.
     */
    public void loadIntentData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            MiPushMessage message = (MiPushMessage) intent
                    .getSerializableExtra("key_message");
            Logger.log("mipush", getClass()
                    + "message=====" + message, 6);
            if (message != null) {
                extras = PushManager.buildBundle(PushManager.parseMessageParam(
                        context, message.getContent()));
            } else {
                extras = intent.getExtras();
            }
        }

        if (extras == null) {
            extras = new Bundle();
        }
    }

    public void initTitlebar() {
        if (titlebarView != null) {
            // Tapping the left title button closes the view the same way a swipe-back does.
            titlebarView.leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeView();
                }
            });
            setBackButtonDrawable();
        }
    }

    /**
     * True only when the left button is visible and its text is exactly "返回". A visible button
     * with any other label returns false, and that turns swipe-back off in dispatchTouchEvent.
     */
    public boolean isBackButtonShown() {
        boolean isShown = false;
        if (titlebarView != null && titlebarView.leftBtn != null) {
            int visibility = titlebarView.leftBtn.getVisibility();
            String btnText = titlebarView.leftBtn.getText().toString();
            isShown = btnText.equals("返回") && visibility == View.VISIBLE;
        }
        return isShown;
    }

    public void setBackButtonDrawable() {
        if (titlebarView != null) {
            titlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
        }
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The sign of deltaX gives the direction, so only left-to-right moves can pass the first
        // check.
        float deltaX = e2.getX() - e1.getX();
        float deltaY = e2.getY() - e1.getY();
        float deltaXAbs = Math.abs(deltaX);
        float deltaYAbs = Math.abs(deltaY);
        // The move must be rightward by more than touchSlop, at least as wide as it is tall, and
        // faster horizontally than minFlingVelocity. Example with a slop of 16 and a minimum of
        // 100: deltaX 120, deltaY -40 and velocityX 900 all pass and call removeView. deltaX -120
        // never passes.
        if (deltaX > touchSlop) {
            //横向滑动的条件
            if (deltaXAbs >= deltaYAbs && Math.abs(velocityX) > minFlingVelocity) {
                removeView();
            }
        }
        // Always returns false, so the fling is never reported as consumed.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The detector only watches the stream; super always dispatches the same event, so child
        // views still receive every touch.
        if (isBackButtonShown() && gestureDetector != null) {
            gestureDetector.onTouchEvent(motionEvent);
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
