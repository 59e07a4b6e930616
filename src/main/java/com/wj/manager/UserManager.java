/*
 * Holds the signed-in user in a static field and keeps user values such as userEncode, account
 * name and third-party login type in SharedPreferences. login stores the encode, optionally sets
 * the push alias, registers the device, caches short usernames, swaps in the new user and applies
 * its push switch. logout clears app-level data, nulls currentUser, deletes the prefs file and
 * blanks the stored encode. The encode getters fall back to the stored value when the in-memory
 * user lacks one.
 */
package com.wj.manager;

import android.content.Context;
import android.text.TextUtils;

import com.personal.util.FileUtils;
import com.personal.util.Logger;
import com.personal.util.SharedPreferencesUtil;
import com.jaltero.lock.LockApplication;
import com.jaltero.push.PushManager;
import com.jaltero.push.PushUtil;
import com.jaltero.yq.pojo.Common;
import com.jaltero.yq.pojo.User;
import com.jaltero.yq.unit.CommonLoadNet;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * 用户管理类
 * 
 */

public class UserManager {
	/**
	 * Starts as an empty User, so the getters work before login. logout sets it to null, after
	 * which getEmail, getMobile, getNickname, getUserCreateTime and getKeywordCountText throw
	 * NullPointerException until the next login.
	 */
	public static User currentUser = new User();
	public static String userPrefix="user";
	
	//登录用
	public static void login(Context context, User user, boolean pushOpen) {
		saveUserEncode(user.getUserEncode());//保存userEncode
		if (pushOpen && CommonManager.isPushEnabled()) {
			MiPushClient.setAlias(context, PushUtil.getAlias(context), null);
		}
		CommonLoadNet.registerDevice();
		// Usernames of 1 to 11 characters are cached, such as an 11-digit phone number; a
		// 12-character or empty name leaves the stored account unchanged.
		if (!TextUtils.isEmpty(user.username) && user.username.length()<=11) {//只缓存不超过11位的用户名
			saveUserAccount(user.username);//保存userAccount
		}
		currentUser = user;
		
        // Push is enabled only when warningAppSwitch is exactly 1; any other value passes false.
        PushManager.setPushEnabled(context, user.warningAppSwitch == 1);
	}
	public static User getCurrentUser() {
		return currentUser;
	}
	public static String getUserCreateTime() {
		return currentUser.getCreateTime();
	}
	
	//serialId的保存和获取
	public static void saveSerialId(String str) {
		SharedPreferencesUtil.putString("serial_id", str);
	}
	public static String getSerialId() {
		return SharedPreferencesUtil.getString("serial_id", "");
	}

	//通用user数据的保存和获取
	public static void saveUserPref(String name, String key, String value) {
		// The key is name and key joined directly, so "ab"+"c" and "a"+"bc" share one entry; a
		// missing entry reads as an empty string.
		SharedPreferencesUtil.putString(name+key, value);
	}
	public static String getUserPref(String name, String key) {
		return SharedPreferencesUtil.getString(name+key, "");
	}
	
	//获取userEncode
	public static String getCurrentUserEncode() {
		// The in-memory encode wins. If currentUser is null or its encode is empty, the stored one
		// is used, or an empty string when none is stored.
		if (currentUser != null && !TextUtils.isEmpty(currentUser.getUserEncode())) {
			return currentUser.getUserEncode();
		}
		return SharedPreferencesUtil.getString("userEncode", "");
	}
	
	//获取userAccount
	public static String getUserAccount() {
		return SharedPreferencesUtil.getString("userAccount", "");
	}
	
	public static void saveUserEncode(String userEncode) {
		SharedPreferencesUtil.putString("userEncode", userEncode);
	}
	public static void saveUserAccount(String userAccount) {
		SharedPreferencesUtil.putString("userAccount", userAccount);
	}
	//第三方登录类型
	public static void saveThirdPartType(int thirdPartType) {
		SharedPreferencesUtil.putInt("userThirdPartType", thirdPartType);
	}
	public static int getThirdPartType() {
		return SharedPreferencesUtil.getInt("userThirdPartType", 0);
	}
	//退出用
	public static void logout() {
		LockApplication.getInstance().setItemList((List)null);
		LockApplication.getInstance().setCommon((Common)null);
		currentUser = null;
		Logger.log("url", "logout");
		// currentUser is already null here, so this reads the stored encode, which is still set
		// because it is blanked only afterwards.
		if (!TextUtils.isEmpty(getCurrentUserEncode())) {
			CommonLoadNet.loadUserByEncode(getCurrentUserEncode(), null);
		}
		FileUtils.deleteFile(SharedPreferencesUtil.PREFS_NAME);
		saveUserEncode("");//userEncode置空
		if (CommonManager.isPushEnabled()) {
			MiPushClient.setAlias(LockApplication.context, "123456", null);
		}
	}
	
	
	
	/**
	 * Same fallback as getCurrentUserEncode, but it reads the userEncode field directly instead of
	 * calling its getter.
	 */
	public static String getCachedUserEncode(){
		if(currentUser!=null && !TextUtils.isEmpty(currentUser.userEncode))
			return currentUser.userEncode;
		return SharedPreferencesUtil.getString("userEncode", "");
	}
	
	
	//调取：邮箱地址
	public static String getEmail() {
		return currentUser.getEmail();
	}
	//调取：关键字的总数
	public static String getKeywordCountText() {
		// Concatenating with an empty string converts keywordCount to its string form, so 12
		// becomes "12".
		return "" + currentUser.keywordCount;
	}
	//调取：手机
	public static String getMobile() {
		return currentUser.getMobile();
	}
	//调取：昵称
	public static String getNickname() {
		return currentUser.getNickname();
	}
	//保存：用户模版名
	public static void saveUserTempletName(String name) {
		SharedPreferencesUtil.putString("user_templet_name", name);
	}
}
