/*
 * Fragment base class that stores one object per user and subclass in SharedPreferences. onCreate
 * builds prefsHelper, so load and save work only after onCreate has run.
 */
package com.personal.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.personal.util.SharedPreferencesUtil;
import com.wj.manager.UserManager;

/**
 * 基类，提供对SharedPreferences
 * 的基本读写操作
 * 
 */
public class CacheFragment extends Fragment {

    public Context context = null;
    public Activity activity = null;

    SharedPreferencesHelper prefsHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        activity = getActivity();
        prefsHelper = new SharedPreferencesHelper(context, SharedPreferencesUtil.PREFS_NAME);
    }
    // 用当前用户的userEncode和类名做前缀生成键
    public String getUserKey(String k) {
        // The key joins the user's encode, the subclass's simple name and k with no separator. For
        // example, encode "u1", class "ListFragment" and k "" give "u1ListFragment".
        // UserManager.currentUser must be non-null.
        return UserManager.currentUser.userEncode + this.getClass().getSimpleName() + k;
    }
    // 缺省键
    public String getDefaultKey() {
        return getUserKey("");
    }
    // 从缺省键中加载数据
    
    public <T> T load() {
    	return prefsHelper.getObject(getDefaultKey());
    } 
    
    // 保存数据到缺省键
    public <T> void save(T o) {
    	prefsHelper.putObject(getDefaultKey(), o);
    }
}
