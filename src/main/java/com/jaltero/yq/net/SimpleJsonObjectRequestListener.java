/*
 * Netroid listener that parses each successful response into Root with Gson and routes it by its
 * code string. Five listed codes end the session through UserManager.logout. "0000" goes to
 * onRootResult, and any other code goes to onServerMessage.
 */
package com.jaltero.yq.net;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.jaltero.lock.LockApplication;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.pojo.Root;

public abstract class SimpleJsonObjectRequestListener<T> extends Listener {
	/*
	 * 只走成功的地方 失败的话由这个类解决掉 除非业务逻辑上的东西失败，可以重写 onServerMessage。
	 */
	public abstract void onRootResult(T t);

	public void onServerMessage(String message) {
		onFinished();
	}

	/**
	 * 请求结束时调用
	 * 
	 */
	public void onFinished() {
	}

	@SuppressWarnings("unchecked")
	public void onSuccess(Object response) {
		Root root = new Gson().fromJson(response.toString(), Root.class);

		// onFinished runs before dispatch, so it always precedes onRootResult or onServerMessage.
		onFinished();
		if(root.code.equals("1004")||root.code.equals("3002")||root.code.equals("1003")||root.code.equals("104")||root.code.equals("4005")){
			// Checked before logout because logout empties the stored encode; the offline dialog
			// appears only when an encode was still known.
			if(!TextUtils.isEmpty(UserManager.getUserEncode())) {
				LockApplication.getInstance().showOfflineDialog();
			}
			UserManager.logout();
		}else if (root.code.equals("0000")) {
			// The Root itself is passed on, so callers use Root as T, as checkUpdate does.
			onRootResult((T) root);
		} else {
			onServerMessage(root.message);
		}
	}

	@Override
	public void onError(NetroidError error) {
		// Network failures run the base handler and then onFinished; they never reach
		// onServerMessage.
		super.onError(error);
		onFinished();
	}

}
