/*
 * Gives empty bodies for the start, cancel and error callbacks, so a subclass needs to implement
 * only the callbacks not defined here.
 */
package com.jaltero.social;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * 一个简单实现oauth部分事件的父类实现。
 */
public abstract class SimpleUMAuthListener implements SocializeListeners.UMAuthListener {

	@Override
	public void onStart(SHARE_MEDIA platform) {
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
	}

	@Override
	public void onError(SocializeException socializeException, SHARE_MEDIA platform) {
	}

}
