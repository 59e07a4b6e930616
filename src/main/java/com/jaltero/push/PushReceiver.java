/*
 * On any broadcast it receives, it re-applies the stored push switch, starting or stopping the
 * polling service.
 */
package com.jaltero.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
        PushManager.startPush(context);
	}

}
