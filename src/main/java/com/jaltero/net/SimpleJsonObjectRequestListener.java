/*
 * Parses a JSON response into a Root with Gson and routes it by its code. Five codes end the
 * session, "0000" reaches onResult, and any other code goes to onFailure with the server message.
 * onFinish runs before that routing, and also after network errors.
 */
package com.jaltero.net;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.wj.manager.UserManager;
import com.jaltero.lock.LockApplication;
import com.jaltero.yq.pojo.Root;

public abstract class SimpleJsonObjectRequestListener<T> extends Listener {

	public void onFinish() {
	}

	public void onFailure(String msg) {
		onFinish();
	}

	public abstract void onResult(T t);

	@Override
	public void onSuccess(Object response) {
		Root root = new Gson().fromJson(response.toString(), Root.class);
		onFinish();
		if (root.code.equals("1004") || root.code.equals("3002")
				|| root.code.equals("1003") || root.code.equals("104")
				|| root.code.equals("4005")) {
			if (!TextUtils.isEmpty(UserManager.getCurrentUserEncode())) {
				LockApplication.getInstance().handleLoginExpired();
			}
			UserManager.logout();
		} else if (root.code.equals("0000")) {
			// The cast is unchecked, so a subclass whose T cannot hold a Root fails with
			// ClassCastException when its onResult is reached.
			onResult((T) root);
		} else {
			onFailure(root.message);
		}
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		onFinish();
	}

}
