/*
 * Central entry point for push handling. It turns the stored on/off preference into starting or
 * stopping PushService and resuming or pausing MiPushClient. It also turns raw JSON, either a
 * polled response or a single-message payload, into PushData items with Gson. handlePushData then
 * filters them by login, environment tag and user tag before choosing an in-app popup or a system
 * notification. buildBundle is shared with MessageNotification, so both paths give
 * ContainerActivity the same extras. The static serviceIntent is shared state and must be set
 * before stopPush or startService run.
 */
package com.jaltero.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.personal.util.Logger;
import com.personal.util.SharedPreferencesUtil;
import com.jaltero.lock.LockApplication;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.pojo.WarningMessage;
import com.jaltero.yq.unit.Constants;
import com.jaltero.yq.widget.PopupDialog;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送管理
 */
public class PushManager {
    private static boolean defaultSwitch = true;
    private static boolean started = false;
    /**
     * Rebuilt on every switch call, so stopService targets the same component that startService
     * started.
     */
    private static Intent serviceIntent;

    public static void startPush(Context context) {
        switchService(context, isPushEnabled());
    }

    private static void switchService(Context context, boolean isPushEnabled) {
        serviceIntent = new Intent(context, PushService.class);
        if (isPushEnabled) {
            startService(context);
        } else {
            stopPush(context);
        }
    }

    /**
     * 推送功能开关
     */
    public static void setPushEnabled(Context context, boolean enabled) {
        // Uses the application-wide context, not the argument, for both the intent and the switch.
        Context appContext = LockApplication.context;
        serviceIntent = new Intent(appContext, PushService.class);
        SharedPreferencesUtil.putBoolean("pushSwitch", enabled);
        switchService(appContext, enabled);
    }

    private static void stopPush(Context context) {
        context.stopService(serviceIntent);
        MiPushClient.pausePush(context, null);
    }

    private static void startService(Context context) {
        context.startService(serviceIntent);
        MiPushClient.resumePush(context, null);
    }

    public static boolean isPushEnabled() {
        // Stored under "pushSwitch"; when nothing is stored it defaults to true, so push stays on
        // until someone turns it off.
        return SharedPreferencesUtil.getBoolean("pushSwitch", defaultSwitch);
    }

    public static void handlePushData(final Context context, List<PushData> pushDatas) {
        if (!TextUtils.isEmpty(UserManager.getUserEncode())) {
            PushMessageContent pushMessageContent = new PushMessageContent();
            // Only the first item is shown; callers keep the list non-empty, since get(0) throws
            // on an empty list.
            pushMessageContent = pushDatas.get(0).messageContent;
            // A message without content or params is dropped, as one with a null tag is below.
            if (pushMessageContent == null || pushMessageContent.params == null) return;
            PushParam pushParam = pushMessageContent.params;

            boolean check = PushUtil.isCurrentEnvironment(pushParam.enviromentTag);
            if (!check) {
                return;
            }
            // A non-empty user tag that differs from the logged-in user stops display and asks the
            // network layer to load the tagged user instead; an empty tag matches any user.
            if (!TextUtils.isEmpty(pushParam.userTag) && !pushParam.userTag.equals(UserManager.getUserEncode())) {
                Logger.log("push", "initLogout", 6);
                CommonLoadNet.loadUserByEncode(pushParam.userTag, null);
                return;
            }
            // Several items at once collapse into one message whose content is a fixed summary
            // text, keeping the first item's title and params.
            if (pushDatas.size() > 1) {
                pushMessageContent.content = "您的预警方案有新增信息，可点击查阅";
            }
            if (TextUtils.isEmpty(pushMessageContent.title)) {
                pushMessageContent.title = Constants.DEFAULT_PUSH_TITLE;
            }
            // The popup is used only when the app is in the foreground and the device brand is not
            // the one checked; otherwise, or with a null context, a system notification is posted.
            if (context != null && !PushUtil.isAppInBackground(context)) {
                if (!Build.BRAND.equalsIgnoreCase("xiaomi")) {
                    Logger.log("push", "showToast");
                    showPopup(context, pushMessageContent);
                    return;
                }
            }
            Logger.log("push", "MessageNotification");
            MessageNotification.getInstance(context).showNotification(pushMessageContent);

        }
    }

    public static void showPopup(final Context context, final PushMessageContent pushMessageContent) {
        LockApplication app = LockApplication.getInstance();
        final PopupDialog popUpDialog = app.popupDialog;
        popUpDialog.setTitleText(Html.fromHtml(pushMessageContent.content == null ? "" : pushMessageContent.content));
        if (!popUpDialog.isShowing()) {
            popUpDialog.show();
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the dialog closes itself after 5000 ms whether or not it was tapped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popUpDialog.dismiss();
            }
        }, 5000L);
        popUpDialog.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopupClick(context, pushMessageContent, popUpDialog, v);
            }
        });
    }

    static void onPopupClick(Context context,
                             PushMessageContent pushMessageContent,
                             PopupDialog popUpDialog,
                             View v) {
        startContainerActivity(context, pushMessageContent.params);
        popUpDialog.dismiss();
    }

    private static void startContainerActivity(Context context, PushParam pushParam) {
        Intent active = new Intent(context, ContainerActivity.class);
        active.putExtra("type", 4);
        active.putExtra("isFromPush", true);
        Bundle bundle = PushManager.buildBundle(pushParam);
        active.putExtras(bundle);
        active.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(active);
    }

    /**
     * Only the review code is carried, wrapped in a WarningMessage under the key "warningMessage".
     * A null pushParam throws here, which handlePushData avoids by returning early.
     */
    public static Bundle buildBundle(PushParam pushParam) {
        Bundle bundle = new Bundle();
        WarningMessage warningMessage = new WarningMessage();
        warningMessage.warningReviewCode = pushParam.reviewCode;
        bundle.putSerializable("warningMessage", warningMessage);
        return bundle;
    }

    public static void handleRootJson(Context context, String rootJson) {
        PushRoot pushRoot = new Gson().fromJson(rootJson, PushRoot.class);
        Logger.log("push", "loadData");
        if (pushRoot.datas != null && pushRoot.datas.size() > 0) {
            handlePushData(context, pushRoot.datas);
        }
    }

    public static void handleMessageJson(Context context, String messageJson) {
        PushMessageContent messageContent = new Gson().fromJson(messageJson, PushMessageContent.class);
        List<PushData> pushDatas = new ArrayList<>();
        PushData pushData = new PushData();
        pushData.messageContent=messageContent;
        pushDatas.add(pushData);
        handlePushData(context,pushDatas);
    }

    public static PushParam parseParam(Context context, String responseJson) {
        PushParam result = new PushParam();
        PushRoot pushRoot = new Gson().fromJson(responseJson, PushRoot.class);
        if (pushRoot.datas != null && pushRoot.datas.size() > 0) {
            // Returns an empty PushParam when there are no items; otherwise it returns the first
            // item's params, which are null when that item has none.
            result = pushRoot.datas.get(0).messageContent.params;
        }
        return result;
    }

    public static PushParam parseMessageParam(Context context, String responseJson) {
        PushParam result = new PushParam();
        PushMessageContent  messageContent = new Gson().fromJson(responseJson, PushMessageContent .class);
        // Gson yields null for empty input, in which case an empty PushParam is returned; a parsed
        // message without params returns null.
        if (messageContent != null) {
            result = messageContent.params;
        }
        return result;
    }

}
