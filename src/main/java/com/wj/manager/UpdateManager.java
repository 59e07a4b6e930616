/*
 * Static helpers for app updates: a one-time "updateVersion" flag kept through Once and an
 * auto-update preference stored under "update-auto". checkUpdate asks the server about a new
 * version. When the reply asks for a reminder and auto-update is on, it queues the download and
 * starts it.
 */
package com.wj.manager;

import android.content.Context;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.personal.once.Once;
import com.personal.util.SharedPreferencesUtil;
import com.personal.util.SystemUtil;
import com.jaltero.net.Netroid;
import com.jaltero.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.api.Urls;
import com.jaltero.yq.pojo.Root;

/**
 * 版本更新检查与自动更新设置
 */


public class UpdateManager {
	private static boolean defaultOn = true;
	private static boolean defaultOff = false;
	public static void markUpdatePrompted(){
		// Checking first makes repeated calls harmless; nothing here ever clears the flag.
		if(Once.isDone("updateVersion"))
			return;
		Once.markDone("updateVersion");
	}
	public static boolean isUpdatePrompted(){
		return Once.isDone("updateVersion");
	}
	
	///////////////////////////////////////自动更新项
	public static void setAutoUpdate(boolean on){
		// The ternary maps on to defaultOn and off to defaultOff, so the stored value equals on;
		// an unset preference reads as on.
		SharedPreferencesUtil.putBoolean("update-auto", on?defaultOn:defaultOff);
	}
	public static boolean isAutoUpdate(){
		return SharedPreferencesUtil.getBoolean("update-auto", defaultOn);
	}
	
	///////////////////////////////////////新版本检查
	public static void checkUpdate(final Context c, final DownloadManager dm){
		String[][] params = new String[][]{
				{"serialId", SystemUtil.getSerialId()}
		};
		String url = UrlManager.getInstance().buildUrl(Urls.CHECK_UPDATE, params);
		Netroid.addRequest(new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
					@Override
					public void onResult(Root r) {
						// A response without upgrade data does nothing.
						if(r.upgrade != null){
							int remind = r.upgrade.remindUpgrade;
							// The prompt flag is set whenever remindUpgrade is 1, even if
							// auto-update is off and nothing is downloaded.
							if(remind == 1)
								UpdateManager.markUpdatePrompted();
							DownLoad mDownLoad=new DownLoad();

							if(remind == 1 && UpdateManager.isAutoUpdate()){
								mDownLoad.setExit(true);
								mDownLoad.setnDialog(true).setiDialog(true).setFileUrl(r.upgrade.upgradeUrl)
										.setFileMessage(r.upgrade.upgradePrompt).setFileName("update").setInstall(true);
								//0不强制更新，1强制更新
								if(r.upgrade.forceUpgrade == 0){
									// A title is set only when forceUpgrade is 0; for any other
									// value no title is set here.
									mDownLoad.setFileTitle("软件版本更新");
								}
								// The download is queued before start is called on the manager.
								dm.addDownload(null, mDownLoad);
								dm.start();
							}
						}
					}}));
	}
}
