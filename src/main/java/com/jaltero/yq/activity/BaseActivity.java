/*
 * Serves as a base Activity that other screens extend for shared behavior. onCreate builds the
 * ActivityUtil that every text, image and resource helper below delegates to, so those helpers
 * fail if they are called before onCreate. onResume and onStop share the static
 * LockApplication.isForeground flag: onStop clears it only when the whole app has gone to the
 * background, and the next onResume sets it again and posts one behavior record built by
 * initActivityInfo. openActivity and removeView pair each start or finish with a left or right
 * slide animation, and they use the context field from the superclass.
 */
package com.jaltero.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.personal.statistics.AnalyticsFragmentActivity;
import com.personal.util.StringUtils;
import com.personal.util.ToastUtils;
import com.wj.manager.CommonManager;
import com.xd.wyq.R;
import com.jaltero.image.ImageCache;
import com.jaltero.image.ImageFetcher;
import com.jaltero.lock.LockApplication;
import com.jaltero.push.PushUtil;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.OnCommonNetListnner;
import com.jaltero.yq.pojo.BehaviorInfo;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.unit.ActivityUtil;
import com.jaltero.yq.unit.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base for screens: keeps extras, sends the foreground behavior report, hides the
 * keyboard and slides screens in and out.
 */
public class BaseActivity extends AnalyticsFragmentActivity {

    /**
     * 传递数据
     */
    public Bundle extras;
    /**
     * 通用工具类
     */
    public ActivityUtil activityUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class sets context in its onCreate, so the helpers below must not be called
        // before it.
        activityUtil = new ActivityUtil(this, null);
    }

    /**
     * Toast
     */

    public void showToast(CharSequence str) {
        ToastUtils.showToast(context, str, Toast.LENGTH_SHORT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 如果点击非EditText则收起软件盘
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus, so both checks are needed to avoid
        // a NullPointerException. This method only receives touches that no child view consumed,
        // so the keyboard is hidden on taps on empty areas.
        if (this.getCurrentFocus() != null) {
            if (this.getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(this
                        .getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back always finishes this activity with the
        // slide-out animation instead of first popping any fragment back stack.
        removeView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume overwrites these static fields, so they always point at the activity that
        // came to the front most recently.
        CommonManager.context = CommonManager.currentActivity = this;
        // 每次回到前台只上报一次行为数据
        if (!LockApplication.isForeground) {
            // The flag is set before the request is posted, so another resume during the same
            // foreground period does not send a second report. All four callbacks are empty, so a
            // failed post is neither retried nor shown to the user.
            LockApplication.isForeground = true;
            CommonLoadNet.postBehavior(initActivityInfo(), new OnCommonNetListnner() {
                @Override
                public void onRootResult(Root root) {

                }

                @Override
                public void onServerMessage(String err) {

                }

                @Override
                public void onNetError(NetroidError error) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Returns a JSON array that holds exactly one element with behaviorId 101 and the current time
     * formatted with CommonManager.dateFormat, so its shape is "[{...}]" rather than a bare
     * object.
     */
    public String initActivityInfo() {
        List<BehaviorInfo> temp = new ArrayList<BehaviorInfo>();
        BehaviorInfo info = new BehaviorInfo();
        info.behaviorId = 101;
        info.version = Constants.VERSION;
        info.userEncode = UserManager.getUserEncode();
        info.platform = Constants.PLATFORM;
        info.behaviorTime = StringUtils.formatDate(new Date(), CommonManager.dateFormat);
        temp.add(info);
        return new Gson().toJson(temp);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the app moves from one screen to another, the new activity resumes before the old
        // one stops, so the app is not in the background here and the flag stays set. As a result,
        // no report is sent for moves inside the app.
        if (PushUtil.isAppInBackground(context)){
            LockApplication.isForeground = false;
        }
    }

    /**
     * 设置视图的可见性
     *
     * @param resId
     * @param color
     */
    public void setColorResources(int resId, int color) {
        // Passes color through as the second argument of activityUtil.setVisibility.
        activityUtil.setVisibility(resId, color);
    }

    /**
     * 设置ImageView的图片
     *
     * @param resId
     * @param color
     */
    public void setColorResourcesDefault(int resId, int color) {
        activityUtil.setImageResource(resId, color);
    }

    /**
     * 获得字符串资源
     *
     * @param resId
     * @return
     */
    public String getStringResource(int resId) {
        return activityUtil.getStringResource(resId);
    }

    /**
     * 获得EditText中的内容(String)
     *
     * @param editText
     * @return
     */
    public String getTextOf(EditText editText) {

        return activityUtil.getText(editText);
    }

    /**
     * 设置EditText中的内容(String)
     *
     * @param resId
     * @param value
     */
    public void setStringValue(int resId, String value) {
        // Makes the same activityUtil.setText(resId, value) call as setStringResource.
        activityUtil.setText(resId, value);

    }

    /**
     * 设置TextView中的内容(String)
     *
     * @param v
     * @param value
     */
    public void setTextView(TextView v, String value) {
        activityUtil.setText(v, value);

    }

    /**
     * 设置TextView中的内容(String)
     *
     * @param resId
     * @param value
     */
    public void setStringResource(int resId, String value) {
        activityUtil.setText(resId, value);

    }

    /**
     * 关闭窗口时动画
     */
    public void removeView() {

        // overridePendingTransition has to come right after finish so that this transition
        // replaces the default close animation.
        finish();
        overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);
    }

    /**
     * 初始化图片加载器
     */
    public void setupImageFetcher(ImageFetcher mImageFetcher) {
        // 图片加载
        ImageCache.ImageCacheParams cacheParams =
                new ImageCache.ImageCacheParams(context, "images");
        cacheParams.setMemCacheSizePercent(0.25f); // 设置该项目使用的内存25%的内存
        // Must run after onCreate, because the cache parameters above use the superclass context.
        // The caller creates the fetcher, and this method only gives it the placeholder image and
        // attaches the cache through the support fragment manager.
        mImageFetcher.setLoadingImage(R.mipmap.default_pic);
        mImageFetcher.addImageCache(getSupportFragmentManager(),
                cacheParams);

    }

    /**
     * 有参数
     *
     * @param cls
     * @param bundle
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // A null bundle leaves the intent without extras; openActivity(cls) relies on this.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Called right after startActivity so that the push-left animation replaces the default
        // open transition.
        overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    /**
     * 无参数类
     *
     * @param cls
     */

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }
}
