/*
 * Checks the server for a newer app version and drives the upgrade prompts, keeping its state in
 * shared preferences. checkUpdate queues the request through Netroid. When the response asks for a
 * reminder, it stores the newest version name and local APK path. It then installs an APK already
 * on disk, shows an install dialog, or shows an upgrade dialog that starts AppUpgradeService.
 * Per-version "don't remind" flags are keyed by the version string itself and are reset whenever a
 * dialog is shown.
 */
package com.jaltero.yq.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.personal.util.FileUtils;
import com.personal.util.SharedPreferencesUtil;
import com.personal.util.SystemUtil;
import com.wj.manager.CommonManager;
import com.wj.manager.UrlManager;
import com.wj.manager.update.AppUpgradeService;
import com.xd.wyq.R;
import com.jaltero.lock.LockApplication;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.Upgrade;

import java.io.File;

public class UpdateManager {
	/**
	 * Holds the dialog built by showInstallDialog; showUpgradeDialog keeps its dialog in a local
	 * variable instead.
	 */
	private static AlertDialog upgradeDialog;

	public static void saveFlag(String key, boolean value){
		SharedPreferencesUtil.putBoolean(key, value);
	}
	
	/**
	 * The key is the version followed by "+UpdateApkName", e.g. version "2.1" gives
	 * "2.1+UpdateApkName". getApkName rebuilds the key from the saved version name, so the two
	 * match only when saveVersionName was given the same version.
	 */
	public static void saveApkName(String version,String name){
		SharedPreferencesUtil.putString(version+"+UpdateApkName",name);
	}
	public static String getApkName(){
		return SharedPreferencesUtil.getString(getSavedVersionName()+"+UpdateApkName", "");
	}
	
	public static void clearFlag(String key){
		saveFlag(key, false);
	}
	
	public static boolean isFlagSet(String key){
		return SharedPreferencesUtil.getBoolean(key, false);
	}
	
	public static void saveVersionName(String version){
		SharedPreferencesUtil.putString("versionName", version);
	}
		
	/**
	 * Falls back to the installed version name when none is saved, so before any update check the
	 * saved and installed names are equal.
	 */
	public static String getSavedVersionName(){
		return SharedPreferencesUtil.getString("versionName", SystemUtil.getVersionName(LockApplication.getInstance()));
	}
	
	/**
	 * True only after a check has saved a version name that differs from the installed one; with
	 * nothing saved it is false because of the fallback above.
	 */
	public static boolean hasVersionChanged(){
		boolean isChanged = false;
		isChanged = !SystemUtil.getVersionName(LockApplication.getInstance()).equals(getSavedVersionName());
		return isChanged;
	}

	/**
	 * Runs asynchronously: the request is queued and every decision below happens in the response
	 * callback. Responses whose code is not "0000" are handled by SimpleJsonObjectRequestListener
	 * and never reach onRootResult.
	 */
	public static void checkUpdate(final Context context,final boolean installSilently) {
				String[][] params = {{"serialId", SystemUtil.getCurrentUserId()}};
				String fUrl = UrlManager.getInstance().buildUrl(Urls.sysUpgradeUrl,params);
				Netroid.add(new JsonObjectRequest(fUrl, null, new SimpleJsonObjectRequestListener<Root>(){

					@Override
					public void onRootResult(Root root) {
						// Nothing happens unless the response carries an upgrade whose
						// remindUpgrade equals 1.
						if(root.upgrade!=null&&root.upgrade.remindUpgrade==1){
							// 保存下版本号
							UpdateManager.saveVersionName(root.upgrade.newestVersion);
							String name = FileUtils.getFilePath(root.upgrade.upgradeUrl, "");
							UpdateManager.saveApkName(root.upgrade.newestVersion, name);
							// The silent path ignores the don't-remind flag: an APK already on
							// disk is installed at once, otherwise the upgrade dialog is shown
							// anyway.
							if (installSilently) {// 有安装包则直接安装
								if (UpdateManager.apkExists(name)) {
									UpdateManager.installApk(name);
								} else {
									UpdateManager.showUpgradeDialog(root.upgrade);
								}
							} else {
								if (!UpdateManager.isFlagSet(root.upgrade.newestVersion)) {// 是否已设置不再提醒
									if (UpdateManager.apkExists(name)) { // 有安装包了，显示安装
										UpdateManager.showInstallDialog(root.upgrade,name);
									} else {// 没有安装包，显示升级
										UpdateManager.showUpgradeDialog(root.upgrade);
									}
								}
							}
						}
						
					}
					
				}));
	}
	
	public static void showUpgradeDialog(final Upgrade upgrade){
		// Resetting the flag means an earlier don't-remind choice for this version lasts only
		// until a dialog is shown again; checking the box sets it, and unchecking leaves it as it
		// is.
		clearFlag(upgrade.newestVersion);
		final AlertDialog upgradeDialog = CommonManager.createDialog(
				upgrade.newestVersion+"",
				upgrade.upgradePrompt);
		View v = LayoutInflater.from(LockApplication.getInstance())
		.inflate(R.layout.app_upgrade_dialog_check_layout, null);
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.check);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					saveFlag(upgrade.newestVersion, true);
				}
				
			}
		});
		upgradeDialog.setView(v);
		upgradeDialog.setButton(
				AlertDialog.BUTTON_POSITIVE,
				"确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// Confirming passes the Upgrade object to AppUpgradeService under the
						// "upgrade" extra.
						Intent serviceIntent = new Intent(
								LockApplication.getInstance(),
								AppUpgradeService.class);
						serviceIntent.putExtra("upgrade", upgrade);
						CommonManager.context.startService(serviceIntent);
						
					}
				});
		
		// A cancel button is added only when forceUpgrade is 0, so any other value leaves confirm
		// as the sole button.
		if (upgrade.forceUpgrade == 0) {
			upgradeDialog.setButton(
					AlertDialog.BUTTON_NEGATIVE,
					"取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
						}
					});
		}
		upgradeDialog.show();
		
	}
	
	/**
	 * Unlike showUpgradeDialog, this always offers cancel, and confirming installs the given path
	 * directly through installApk.
	 */
	public static void showInstallDialog(final Upgrade upgrade, final String apkName) {

		clearFlag(upgrade.newestVersion);

		UpdateManager.upgradeDialog = CommonManager.createDialog(
				upgrade.newestVersion,
				"报告！最新版本安装包已准备完毕，请下令进行安装升级！");
		View v = LayoutInflater.from(LockApplication.context)
				.inflate(R.layout.app_upgrade_dialog_check_layout, null);
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.check);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					saveFlag(upgrade.newestVersion, true);
				}

			}
		});
		UpdateManager.upgradeDialog.setView(v);
		UpdateManager.upgradeDialog.setButton(
				AlertDialog.BUTTON_POSITIVE,
				"确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						installApk(apkName);
					}
				});

		UpdateManager.upgradeDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
				"取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		UpdateManager.upgradeDialog.show();

	}
	
	
	/**
	 * Returns true once the installer intent has been started and false when no file exists at
	 * name. For example, with only "app.apk.tmp" present, it is renamed to "app.apk" and then
	 * installed.
	 */
	public static boolean installApk(String name) {
		boolean flag = false;
		final File tmpFile = new File(name + ".tmp");
		File apkFile = new File(name);
		/** 临时文件存在时改为正式文件名 */
		if (tmpFile.exists()) {
			// The result of renameTo is not checked; the existence test below decides the outcome.
			tmpFile.renameTo(apkFile);
		}

		if (!apkFile.exists()) {
			flag = false;
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Needed because the activity is started from the application context rather than from
			// an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(
					Uri.parse("file://" + apkFile.toString()),
					"application/vnd.android.package-archive");
			LockApplication.getInstance().startActivity(intent);
			flag = true;
		}
		return flag;
	}
	
	public static boolean apkExists(String name){
		return new File(name).exists();
	}

}
