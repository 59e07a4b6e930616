/*
 * Settings screen fragment with controls for clearing caches, night mode, the push-warning switch,
 * the expiry reminder, update checking and a Q&A page. initData wires every control. It starts a
 * background cache-size count, applies the cached user's warning setting, then fetches user
 * details from the server and applies them again. Toggling the push switch sends a request that
 * changes the server-side switch; a failed request flips the switch back. The static pushCheck and
 * the ignoreCheckChange flag are shared with the request callbacks and with
 * AppSwitchRequestListener.
 */
package com.jaltero.yq.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.personal.controller.FuncEvent;
import com.personal.common.ScreenBrightness;
import com.personal.util.FileUtils;
import com.personal.util.SharedPreferencesUtil;
import com.personal.util.SystemUtil;
import com.wj.manager.UrlManager;
import com.xd.wyq.R;
import com.jaltero.image.ImageCache;
import com.jaltero.lock.LockApplication;
import com.jaltero.push.PushManager;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.manager.UpdateManager;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.User;

import java.io.File;

import me.imid.view.SwitchButton;

public class SettingFragment extends PrivateFragment {
    @Bind(R.id.clean_btn)
    Button cleanBtn;
    @Bind(R.id.night_mode_layout)
    LinearLayout nightModeLayout;
    @Bind(R.id.update_layout)
    LinearLayout updateLayout;
    @Bind(R.id.night_mode_check)
    SwitchButton nightModeCheck;
    /**
     * Static so the callbacks and AppSwitchRequestListener can reach it through the class; each
     * initData assigns it again from the current rootView.
     */
    public static SwitchButton pushCheck;
    @Bind(R.id.remine_expire_check)
    SwitchButton remineExpireCheck;

    //数据
    User user;
    /**
     * The server encodes warningAppSwitch as 1 for on and 0 for off; these two fields are compared
     * with it and sent back in that form.
     */
    private int switchOn = 1;
    private int switchOff = 0;

    /**
     * Starts true so that changes to pushCheck before the first applyUserSettings send no request.
     */
    boolean ignoreCheckChange = true;

    // Changes the state without sending the switch request from the push listener
    void setCheckedSilently(CompoundButton button, boolean checked) {
        // The flag is always set back to false rather than to its earlier value, so after the
        // first call every user toggle of pushCheck sends a request.
        ignoreCheckChange = true;
        button.setChecked(checked);
        ignoreCheckChange = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_fragment;
    }

    @Override
    public void initBundle() {
        arguments = new Bundle();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setupHeader();
    }

    public void setupHeader() {
        titlebarView.centerTitle.setText(R.string.action_setting);
        titlebarView.leftBtn.setText("返回");
        titlebarView.leftBtn.setVisibility(View.VISIBLE);
        titlebarView.leftBtn.setOnClickListener(this);
        titlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
    }

    @OnClick(R.id.night_mode_layout)
    public void onNightModeClick() {
        // Forwards a tap on the whole row to the switch, which then runs its change listener as if
        // the switch itself had been tapped.
        nightModeCheck.performClick();
    }

    @OnClick(R.id.push_layout)
    public void onPushClick() {
        pushCheck.performClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.header_left_btn:
                finishWithAnimation();
                v.setEnabled(true);
                break;
            case R.id.push_layout:
                v.setEnabled(true);
                break;
        }
    }

    @OnClick(R.id.clean_btn)
    public void onCleanClick(View v) {
        // Stays disabled until delDataTask.onPostExecute re-enables cleanBtn, so two clears cannot
        // run at the same time.
        v.setEnabled(false);
        new delDataTask().execute();
    }

    private void loadAppSwitch() {
        String[][] params = {
                {"userEncode", UserManager.getUserEncode()}, {"serialId", SystemUtil.getCurrentUserId()}
        };
        String url = UrlManager.getInstance().buildUrl(Urls.userDetailUrl, params);
        Request request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
            @Override
            public void onRootResult(Root root) {
                // root.user goes to UserManager.login before the null check. The settings are
                // applied only when a user came back and the fragment still has a context.
                UserManager.login(context, root.user, false);
                if (root.user == null || context == null) {
                    return;
                }
                applyUserSettings(root.user);
            }
        });
        request.setTag(getClass());
        // HIGH priority lets this fetch be served before requests of normal priority that are
        // waiting in the Netroid queue.
        request.setPriority(Request.Priority.HIGH);
        Netroid.add(request);

    }

    @Override
    protected void initData() {
        new countDataTask().execute();

        // Night mode is stored inverted on this switch: checked means night mode is off, and the
        // listener writes !checked back.
        nightModeCheck.setChecked(!ScreenBrightness.isNightMode(context));
        nightModeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The switch is disabled only while setNightMode runs, which blocks further taps
                // during the change.
                nightModeCheck.setEnabled(false);
                ScreenBrightness.setNightMode(context, !checked);
                nightModeCheck.setEnabled(true);
            }
        });

        if (UpdateManager.hasVersionChanged()) {
            setVisibility(R.id.update_waterDrop, View.VISIBLE);
        } else {
            setVisibility(R.id.update_waterDrop, View.GONE);
        }
        updateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpdateClick(v);
            }
        });

        // Looked up by hand rather than through @Bind because the field is static.
        pushCheck = (SwitchButton) rootView.findViewById(R.id.push_check);
        pushCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (!ignoreCheckChange) {
                    // Stays disabled until the request's onFinished re-enables it, which stops a
                    // second toggle from sending an overlapping request.
                    pushCheck.setEnabled(false);
                    updateAppSwitch(compoundButton, checked);

                }
            }
        });

        // Applies the cached user first so the switch shows a value straight away. This call also
        // clears ignoreCheckChange, and loadAppSwitch then applies the server's value once it
        // arrives.
        applyUserSettings(UserManager.currentUser);
        loadAppSwitch();

        // The preference defaults to true and is stored as the inverse of the switch. With no
        // stored value, the switch starts unchecked, and checking it stores false.
        remineExpireCheck.setChecked(!SharedPreferencesUtil.getBoolean(context, "remined_expire", true));
        remineExpireCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                SharedPreferencesUtil.putBoolean(getActivity(), "remined_expire", !checked);
            }
        });
    }

    private void updateAppSwitch(final CompoundButton button, final boolean checked) {
        // The sent value is inverted: checking the switch sends appSwitch=0 (warnings off), and
        // unchecking it sends 1.
        int switchValue = checked ? switchOff : switchOn;

        String[][] params = {
                {"serialId", SystemUtil.getCurrentUserId()}, {"userEncode", UserManager.getUserEncode()},
                {"appSwitch", switchValue + ""}
        };
        String url = UrlManager.getInstance().buildUrl(Urls.warningSwitchModifyAllUrl, params);
        Request request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
            @Override
            public void onRootResult(Root root) {
                // Each callback does nothing once getActivity() returns null.
                if (getActivity() == null) return;
                getActivity().sendBroadcast(new Intent("INTENT_FILTER_REFRESH_WARNING_LIST"));
                // Uses the switch's current state, so a checked switch turns push off locally to
                // match the server change.
                PushManager.setPushEnabled(LockApplication.context, !pushCheck.isChecked());
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                if (getActivity() == null) return;
                // Returns the switch to its state before the toggle without sending another
                // request.
                setCheckedSilently(button, !checked);
            }

            @Override
            public void onServerMessage(String serverMessage) {
                super.onServerMessage(serverMessage);
                if (getActivity() == null) return;
                setCheckedSilently(button, !checked);
                showToast(serverMessage);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (getActivity() == null) return;
                // Re-enables the switch that the push listener disabled before sending.
                pushCheck.setEnabled(true);
            }
        });
        request.setTag(getClass());
        Netroid.add(request);

    }

    // The push switch shows checked while warnings are switched off
    public void applyUserSettings(User user) {
        // For example, warningAppSwitch 1 gives enabled=true, so push is turned on and the switch
        // is set unchecked; 0 gives push off and a checked switch.
        boolean enabled = user.warningAppSwitch == switchOn;
        PushManager.setPushEnabled(context, enabled);
        setCheckedSilently(pushCheck, !enabled);
    }

    private void onUpdateClick(View v) {
        String url = UpdateManager.getApkName();
        // Installs directly only when a version change is recorded, an apk name is known and that
        // file exists. In any other case it asks UpdateManager to check for an update.
        if (UpdateManager.hasVersionChanged() && !TextUtils.isEmpty(UpdateManager.getApkName())
        		&& UpdateManager.apkExists(url)) {
            UpdateManager.installApk(url);
        } else {
            UpdateManager.checkUpdate(context, true);
        }
    }

    @OnClick(R.id.qanda_btn)
    public void onQandAClick() {
        Bundle b = new Bundle();
        if (LockApplication.getInstance().getCommon() != null) {
            b.putString("url", LockApplication.getInstance().getCommon().qaInfoUrl);
            b.putString("title", "常见问题");
            b.putInt("type", ContainerActivity.WEB_HTML);
            startActivity(ContainerActivity.class, b);
        } else {
            // 没有公共配置时先取配置, 再打开
            CommonLoadNet.loadSysConfig(null, new FuncEvent(this, "onQandAClick"));
        }
    }


    /**
     * Sums the general cache folder and the image disk cache off the UI thread. The label is
     * written on the main thread in onPostExecute.
     */
    private class countDataTask extends AsyncTask<Integer, Integer, String> {
        private long fileSize;
        private long imageCacheSize;

        @Override
        protected String doInBackground(Integer... params) {
            fileSize = FileUtils.getFolderSize(new File(FileUtils.getCacheDirPath()));
            imageCacheSize = FileUtils.getFolderSize(ImageCache.getDiskCacheDir(context, "images"), "journal");
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            long totolSize = fileSize + imageCacheSize;
            // A total of zero shows the plain label; otherwise the formatted size of both folders
            // is added in parentheses.
            if (totolSize == 0) {
                setText(R.id.clean_btn, "清除缓存");
            } else {
                setText(R.id.clean_btn, "清除缓存(" + FileUtils.formatSize(fileSize + imageCacheSize, 2) + ")");
            }
        }
    }

    /**
     * Deletes the cache and data folders and the image cache in the background. onPostExecute then
     * shows a toast, runs a new size count so the label shows the new total, and re-enables
     * cleanBtn.
     */
    private class delDataTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {
            FileUtils.deleteFolder(SharedPreferencesUtil.cacheDir);
            FileUtils.deleteFolder(SharedPreferencesUtil.dataDir);
            FileUtils.clearCache();
            ImageCache.ImageCacheParams imageCacheParams = new ImageCache.ImageCacheParams(context, "images");
            ImageCache imageCache = ImageCache.getInstance(getFragmentManager(), imageCacheParams);
            imageCache.clearCache();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            showToast("清理完成");
            new countDataTask().execute();
            cleanBtn.setEnabled(true);
        }
    }

}
