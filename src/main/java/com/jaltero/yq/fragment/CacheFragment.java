/*
 * Keeps one serialized object per user and fragment class in shared preferences through a helper
 * created in onCreate, so loadCache and saveCache only work after onCreate and while
 * UserManager.currentUser is set; key parts are joined with no separator.
 */
package com.jaltero.yq.fragment;

import android.os.Bundle;

import com.personal.common.SharedPreferencesHelper;
import com.personal.util.SharedPreferencesUtil;
import com.jaltero.yq.manager.UserManager;

public abstract class CacheFragment extends BaseFragment {
	SharedPreferencesHelper prefsHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefsHelper = new SharedPreferencesHelper(context,
				SharedPreferencesUtil.PREFS_NAME);
	}

	public String getUserCacheKey(String key) {

		return UserManager.currentUser.userEncode + getClass().getSimpleName()
				+ key;
	}

	public String getDefaultCacheKey() {
		return getUserCacheKey("");
	}

	public <T> T loadCache() {
		return prefsHelper.<T> getSerialized(getDefaultCacheKey());
	}

	public <T> void saveCache(T obj) {
		prefsHelper.putSerialized(getDefaultCacheKey(), obj);
	}
}
