/*
 * Gives empty bodies for onMessage, onError and onFinish, so a subclass of this CommonLoadNet
 * listener overrides only the callbacks it needs.
 */
package com.jaltero.net;

import com.duowan.mobile.netroid.NetroidError;
import com.jaltero.yq.unit.CommonLoadNet;

public abstract class SimpleCommonNetListener<T> implements
		CommonLoadNet.OnCommonNetListnner {

	@Override
	public void onMessage(String msg) {
	}

	@Override
	public void onError(NetroidError error) {
	}

	@Override
	public void onFinish() {
	}

}
