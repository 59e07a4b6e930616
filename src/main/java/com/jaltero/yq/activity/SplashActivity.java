/*
 * Splash screen: it shows its layout and starts a looper thread that clears notifications, runs
 * DelDataTask and, for a logged-in user, refreshes the user's details from the server. A 3000 ms
 * delayed Observable, kept in subscription, then opens MainActivity or the sign-in/register
 * chooser and finishes. The navigation reads UserManager only when the delay ends. So if the
 * detail request has already logged the user out by then, the user goes to the chooser.
 */
package com.jaltero.yq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.google.gson.Gson;
import com.personal.util.Logger;
import com.personal.util.SystemUtil;
import com.wj.manager.UrlManager;
import com.xd.wyq.R;
import com.jaltero.lock.LockApplication;
import com.jaltero.push.MessageNotification;
import com.jaltero.yq.activity.user.ChooseSignInRegisterActivity;
import com.jaltero.yq.DelDataTask;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Root;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class SplashActivity extends PrivateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        startInitThread();
        // Emits a single true after 3000 ms; the subscription is stored in the inherited field
        // that openActivity cancels.
        subscription = Observable.just(true).delay(3000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        navigateNext((Boolean) o);
                    }
                });
    }

    /**
     * A non-empty user encode means a logged-in user, who goes to MainActivity with the extras
     * passed on, including any push payload parsed in loadIntentData. Anyone else goes to the
     * chooser without extras. finish removes the splash from the back stack.
     */
    private void navigateNext(Boolean isFirstRun) {
        Intent intent;
        if (!TextUtils.isEmpty(UserManager.getUserEncode())) {
            intent = new Intent(context, MainActivity.class);
            intent.putExtras(extras);
        } else {
            intent = new Intent(context, ChooseSignInRegisterActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    void startInitThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread gets its own Looper before the work runs; Looper.loop then blocks, so
                // the thread keeps running after initAppServices returns.
                Looper.prepare();
                initAppServices();
                Looper.loop();
            }
        }).start();
    }

    /**
     * 初始化应用参数
     */
    void initAppServices() {
        /* 清除所有通知 */
        MessageNotification.getInstance(LockApplication.instance).cancelAll();
        /* 删除通知过期的数据数据 */
        new DelDataTask().execute();
        loadUserInfoIfLoggedIn();
    }

    private void loadUserInfoIfLoggedIn() {
        // The server refresh is skipped when no user encode is stored.
        if (!TextUtils.isEmpty(UserManager.getUserEncode())) {
            fetchInitData();
        }
    }

    /**
     * 初始化数据读取
     */
    private void fetchInitData() {
        Logger.log("test", "initNetData");
        // Each inner pair is a query parameter name and its value, passed to buildUrl.
        String[][] params = new String[][]{
                {"userEncode", UserManager.getUserEncode()},
                {"serialId", SystemUtil.getCurrentUserId()}
        };
        String url = UrlManager.getInstance().buildUrl(Urls.userDetailUrl, params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Listener() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((JSONObject) o);
            }

            public void handleResponse(JSONObject response) {
                // Only code "0000" keeps the session: the returned user is stored through
                // UserManager.login. Every other code logs out, the five listed ones as well as
                // any unknown code. For example, "3002" logs out and "0000" logs in.
                Root root = new Gson().fromJson(response.toString(), Root.class);
                if (root.code.equals("1004")
                        || root.code.equals("3002")
                        || root.code.equals("1003")
                        || root.code.equals("104")
                        || root.code.equals("4005")) {
                    UserManager.logout();
                } else if (root.code.equals("0000")) {
                    UserManager.login(LockApplication.instance, root.user, false);
                } else {//其他从网络加载数据失败
                    UserManager.logout();
                }

            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                // A failed request also ends the session, just like a rejected one.
                UserManager.logout();
            }
        });
        // Queues the request; its listener runs later, independently of the splash's 3000 ms
        // timer.
        Netroid.add(jsonObjectRequest);
    }



}
