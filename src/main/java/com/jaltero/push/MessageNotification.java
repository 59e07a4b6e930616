/*
 * Builds and posts system notifications for push messages through one shared instance that holds
 * the notification service. showNotification styles a notification and derives its ticker from the
 * message. It then attaches a PendingIntent built by createIntent and posts the notification under
 * a running id, so later messages appear beside earlier ones rather than replacing them.
 * createIntent chooses the screen to open from two things: whether the app has a task and whether
 * a user is logged in. It is static, so callers can use it without the instance.
 */
package com.jaltero.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.xd.wyq.R;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.activity.SplashActivity;
import com.jaltero.yq.manager.UserManager;

/**
 * 显示通知消息
 */
public class MessageNotification {
	public static final String TASK = "task";
    private Context context;

	/** 通知管理器 */
	private NotificationManager notificationManager = null;
	/** 通知ID */
	private static int notificationId = 1000;
	private static MessageNotification instance = null;

	public NotificationManager getNotificationManager() {
		return notificationManager;
	}

    private MessageNotification(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

	/**
	 * The context from the first call is kept for the life of the process; contexts passed on
	 * later calls are ignored.
	 */
	public static synchronized MessageNotification getInstance(Context context) {
		if (null == instance) {
			instance = new MessageNotification(context);
		}
		return instance;
	}

	/**
	 * 显示普通推送通知
	 */
	public void showNotification(final PushMessageContent pushMessageContent) {
        Notification notification = new Notification();
        applyNotificationStyle(notification);
        final String title = pushMessageContent.title;
        final String content = pushMessageContent.content;
        String fallbackTicker = "";
        // With no content, the ticker falls back to the title plus a colon: title "Alert" with
        // empty content gives "Alert:", and an empty title and empty content give ":".
        fallbackTicker += !TextUtils.isEmpty(title) ? title : "";
        fallbackTicker += ":";
		notification.tickerText = !TextUtils.isEmpty(content) ? content : fallbackTicker;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent active = createIntent(context, pushMessageContent.params);
		// The notification id is the request code, so each notification still showing keeps the
		// extras of its own message.
		PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, active, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(context, title, content, contentIntent);
		notificationManager.notify(notificationId, notification);
		
		notificationId++;
	}

    public static Intent createIntent(Context context, PushParam pushParam) {
	    Intent active = null;
	    final Bundle bundle = PushManager.buildBundle(pushParam);
        // There are three outcomes. If the app has a task and a user is logged in, the container
        // screen opens with type 4. If the app has a task but no user is logged in, the splash
        // screen opens and the activities above it are cleared. Otherwise the splash screen opens
        // with only the message bundle.
        if (PushUtil.isOwnAppOnTop(context)) {
            if (!TextUtils.isEmpty(UserManager.getUserEncode())) {
                active = new Intent(context, ContainerActivity.class);
                active.putExtra("type", 4);
                active.putExtra("isFromPush", true);
                active.putExtras(bundle);
                active.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                active = new Intent(context, SplashActivity.class);
                active.putExtras(bundle);
                active.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } else {
            active = new Intent(context, SplashActivity.class);
            active.putExtras(bundle);
        }
        return active;
    }

    /**
     * 设置通知样式
     */
    public void applyNotificationStyle(Notification notification) {
        notification.icon = R.mipmap.push_logo;
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        notification.ledARGB = Color.GREEN;
        notification.ledOnMS = 300; // 闪烁时间，毫秒
        notification.ledOffMS = 1000; // 闪烁间隔，毫秒
        notification.flags |= Notification.FLAG_SHOW_LIGHTS; // 是否显示指示灯
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
    }

    public void cancelAll(){
        notificationManager.cancelAll();
    }

}
