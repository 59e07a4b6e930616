/*
 * Adapter with empty finish, message and error callbacks, leaving only onRootResult for subclasses
 * to implement.
 */
package com.jaltero.yq.net;

import com.duowan.mobile.netroid.NetroidError;

public abstract class SimpleCommonNetListener<T> implements OnCommonNetListnner {

	public void onFinished() {
		
	}
	
	public void onServerMessage(String message){
		
	}

	@Override
	public void onNetError(NetroidError e) {
	}
}
