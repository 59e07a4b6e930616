/*
 * Receives Xiaomi push callbacks. Message payloads are wrapped in an android.os.Message and posted
 * to the shared handler from MiPushApplication, which passes the content string to PushManager on
 * that handler's thread. Command results drive alias setup, with the device token from PushUtil
 * used as the alias.
 */
package com.mi.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.personal.util.Logger;
import com.jaltero.push.PushManager;
import com.jaltero.push.PushUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        Logger.log("mipush", "onReceiveMessage is called. " + message.toString(), 6);
        // Only obj is set on the pooled message, so the handler reads the payload string from obj
        // and ignores what.
        Message m = Message.obtain();
        m.obj = message.getContent();
        MiPushApplication.getPushHandler().sendMessage(m);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Logger.log("mipush", "onCommandResult is called. " + message.toString(), 6);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A zero result code after registering leads to setting the alias; any other code
            // leaves it unset.
            if (message.getResultCode() == 0L) {
                MiPushClient.setAlias(context, PushUtil.getDeviceToken(context), null);
            }
        } else if ("set-alias".equals(command)) {
            // A nonzero result on set-alias sends the same request again, so each failure triggers
            // another attempt.
            if (message.getResultCode() != 0L) {
                MiPushClient.setAlias(context, PushUtil.getDeviceToken(context), null);
            }
        }

    }
    
    /**
     * The implicit no-argument Handler constructor binds it to the Looper of the thread that
     * creates it.
     */
    public static class PushHandler extends Handler {
        private Context context;

        public PushHandler(Context context) { this.context = context; }

        @Override
        public void handleMessage(Message msg) {
    	    String message = (String) msg.obj;
    	    PushManager.handleMessageJson(context, message);
        }

    }
}
