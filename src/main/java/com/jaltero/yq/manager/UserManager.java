/*
 * Keeps the signed-in user in a static field and mirrors identifying values in shared preferences.
 * login stores the user encode, sets the push alias, reports device info and switches push on or
 * off. logout drops cached data, wipes the preferences file and resets the push alias. Most
 * getters guard against currentUser being null, which is its state after logout.
 */
package com.jaltero.yq.manager;

import android.content.Context;
import android.text.TextUtils;

import com.personal.util.FileUtils;
import com.personal.util.Logger;
import com.personal.util.SharedPreferencesUtil;
import com.wj.manager.CommonManager;
import com.jaltero.lock.LockApplication;
import com.jaltero.push.PushManager;
import com.jaltero.push.PushUtil;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.pojo.Common;
import com.jaltero.yq.pojo.User;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * 用户管理类
 */
public class UserManager {
	
	public static String userPrefKey = "user";
	/**
	 * Starts as an empty User, is replaced by login and is set to null by logout.
	 */
	public static User currentUser = new User();
	
	public static void login(Context context, User user, boolean supportPush){
		saveUserEncode(user.getUserEncode());
		// The push alias is set only when the caller asks for it and CommonManager reports push
		// support.
		if(supportPush && CommonManager.isPushSupported()){
			MiPushClient.setAlias(context, PushUtil.getDeviceToken(context), null);
		}
		CommonLoadNet.reportDeviceInfo();
		// The username is stored as the account only when it is non-empty and at most 11
		// characters; a 12-character name leaves the previous account in place.
		if(!TextUtils.isEmpty(user.username) && user.username.length() <= 11)
			saveUserAccount(user.username);
		currentUser = user;
		// Push is enabled only when warningAppSwitch is exactly 1.
		PushManager.setPushEnabled(context, user.warningAppSwitch == 1);
	}

	public static User getCurrentUser() {
		return currentUser;
	}

	public static String getUserCreateTime(){
		String userCreateTime = "";
		userCreateTime = currentUser.getCreateTime();
		return userCreateTime;
	}

	public static void saveSerialId(String serialId){
		SharedPreferencesUtil.putString("serial_id", serialId);
	}
	public static String getSerialId(){
		return SharedPreferencesUtil.getString("serial_id", "");
	}
	/**
	 * Keys are plain concatenations, so userId "42" with key "name" is stored under "42name";
	 * getUserValue returns "" when the entry is absent.
	 */
	public static void saveUserValue(String userId,String key, String value) {
		SharedPreferencesUtil.putString(userId+key, value);
	}

	public static String getUserValue(String userId,String key) {
		return SharedPreferencesUtil.getString(userId+key, "");
	}
	
	public static String getUserEncode(){
		String userEncode = "";
		// Prefers the in-memory user's encode and reads the stored "userEncode" preference only
		// when there is no user or its encode is empty.
		if(currentUser != null && !TextUtils.isEmpty(currentUser.getUserEncode())){
			userEncode = currentUser.getUserEncode();
		} else
			userEncode = SharedPreferencesUtil.getString("userEncode", "");
		return userEncode;
	}
	
	public static String getUserAccount(){
		return SharedPreferencesUtil.getString("userAccount", "");
	}
	
	public static void saveUserEncode(String userEncode){
		SharedPreferencesUtil.putString("userEncode", userEncode);
	}
	
	public static void saveUserAccount(String userAccount){
		SharedPreferencesUtil.putString("userAccount", userAccount);
	}
	
	public static void saveThirdPartType(int type){
		SharedPreferencesUtil.putInt("userThirdPartType", type);
	}
	
	public static int getThirdPartType(){
		return SharedPreferencesUtil.getInt("userThirdPartType", 0);
	}
	
	public static void logout(){
		LockApplication.getInstance().setKeywords((List) null);
		LockApplication.getInstance().setCommon((Common) null);
		currentUser = null;
		
		Logger.log("url", "logout");
		// currentUser is already null here, so getUserEncode reads the stored preference, which
		// still holds the encode because the file is cleared only afterwards.
		if(!TextUtils.isEmpty(getUserEncode())) {
			CommonLoadNet.loadUserByEncode(getUserEncode(), null);
		}
		FileUtils.clear(SharedPreferencesUtil.prefsFile);
		// The encode is written as empty after the wipe, so getUserEncode returns "" until the
		// next login.
		saveUserEncode("");  //清除userEncode
		if(CommonManager.isPushSupported()){
			MiPushClient.setAlias(LockApplication.context, "123456", null);
		}
	}
	
	/**
	 * 获取登录后的userEncode
	 */
	public static String getEncodedUserId() {
		String EncodeUserId = "";
		// Same fallback as getUserEncode, reading the field directly instead of through the
		// getter.
		if(currentUser != null && !TextUtils.isEmpty(currentUser.userEncode)) {
			EncodeUserId = currentUser.userEncode;
		} else {
			EncodeUserId = SharedPreferencesUtil.getString("userEncode", "");
		}
		return EncodeUserId;
	}

	public static String getUserEmail(){
		String email = "";
		if (currentUser != null) email = currentUser.getEmail();
		return email;
	}
	
	public static String getKeywordCountText(){
		// Returns "" when no user is held, otherwise the keyword count as text, e.g. 5 becomes
		// "5".
		return currentUser == null ? "" : currentUser.keywordCount + "";
	}
	
	public static String getUserMobile(){
		String mobile = "";
		if (currentUser != null) mobile = currentUser.getMobile();
		return mobile;
	}
	
	public static String getUserNickname(){
		String nickname = "";
		if (currentUser != null) nickname = currentUser.getNickname();
		return nickname;
	}
	
	public static void saveTemplateName(String name){
		SharedPreferencesUtil.putString("user_templet_name",name);
	}
}
