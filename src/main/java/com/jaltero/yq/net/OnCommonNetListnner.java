/*
 * Callback contract for a network call: completion, server-side message, transport error and
 * parsed Root result.
 */
package com.jaltero.yq.net;

import com.duowan.mobile.netroid.NetroidError;
import com.jaltero.yq.pojo.Root;

/**
 * 通用的网络结果监听器
 */
public interface OnCommonNetListnner {
	public void onFinished();

	public void onServerMessage(String message);

	public void onNetError(NetroidError e);
	
	public void onRootResult(Root root);
}
