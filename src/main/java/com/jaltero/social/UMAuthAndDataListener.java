/*
 * Declares callbacks for an authorization flow: when it starts, when it fails, and when it yields
 * data as a bundle, a status code and a key-value map.
 */
package com.jaltero.social;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

/**
 * 授权及授权数据的回调。
 */
public interface UMAuthAndDataListener{

	/**
	 * 获得授权所获取的authData。
	 * 
	 * @param bundle
	 *            授权返回的内容
	 * @param status
	 *            状态
	 * @param authData
	 *            授权数据
	 */
	public void onAuthData(Bundle bundle, int status, Map<String, Object> authData);
	
	public void onAuthStart(SHARE_MEDIA share_media);

	public void onAuthError(SocializeException socializeException, SHARE_MEDIA paramSHARE_MEDIA);

}
