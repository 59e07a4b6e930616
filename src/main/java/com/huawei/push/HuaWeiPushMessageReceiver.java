/*
 * Receives Huawei push callbacks and saves the token it is given. Pass-through messages are
 * decoded as UTF-8 and posted to the application's shared handler. On the handler's thread, the
 * handler logs the JSON and passes it to PushManager.handleMessageJson. Notification open and
 * button events cancel the shown notification, and plugin responses are logged.
 */
package com.huawei.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.personal.util.Logger;
import com.jaltero.push.PushManager;
import com.jaltero.push.PushUtil;

public class HuaWeiPushMessageReceiver extends PushEventReceiver {

	public static final String LOG_TAG = "huaweipush";

	public static class HuaWeiPushHandler extends Handler {

		private Context context;

		public HuaWeiPushHandler(Context context) {
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			// msg.obj must be the String posted by onPushMsg; any other object type would throw
			// ClassCastException here.
			String json = (String) msg.obj;
			Logger.log(LOG_TAG, json);

			PushManager.handleMessageJson(context, json);
		}
	}

	/**
	 * 收到Token通知.
	 * 
	 * 应用在此获取通道服务器分配的token.
	 * 
	 * @param context
	 *            Context
	 * @param token
	 *            String
	 * @param extras
	 *            Bundle
	 */
	@Override
	public void onToken(Context context, String token, Bundle extras) {
		String belongId = extras.getString("belongId");
		String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
		PushUtil.saveHuaweiToken(context, token);
	}

	/**
	 * 收到PUSH透传消息的通知.
	 * 
	 * @param context
	 *            Context
	 * @param msgs
	 *            byte[]
	 * @param extras
	 *            Bundle
	 */
	@Override
	public boolean onPushMsg(Context context, byte[] msgs, Bundle extras) {
		try {
			// Decoding and posting share one try block, so any exception is printed and the
			// message is dropped. This includes a null handler before the application has created
			// one.
			String content = new String(msgs, "UTF-8");
			Message m = Message.obtain();
			m.obj = content;
			HuaWeiPushApplication.getHandler().sendMessage(m);

			Logger.log(LOG_TAG, content, 6);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 收到Event事件通知.
	 * 
	 * @param context
	 *            Context
	 * @param event
	 *            Event
	 * @param extras
	 *            Bundle
	 */
	@Override
	public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
		if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
			int notifyId = extras.getInt("pushNotifyId", 0);
			// An id of 0, which is also the default when the key is absent, means there is no
			// notification to cancel.
			if (0 != notifyId) {
				NotificationManager notiMgr = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				notiMgr.cancel(notifyId);
			}

			String content = "收到通知附加消息： " + extras.getString("pushMsg");
			Logger.log(LOG_TAG, content, 6);
		} else if (PushReceiver.Event.PLUGINRSP.equals(event)) {
			int report = extras.getInt("reportType", -1);

			boolean isSuccess = extras.getBoolean("isReportSuccess", false);
			Logger.log(LOG_TAG, "" + isSuccess, 6);
		}

		// super.onEvent runs for every event type, after the handling above.
		super.onEvent(context, event, extras);
	}
}
