/*
 * A background task that deletes the app's data when it runs: the shared-preferences file at
 * SharedPreferencesUtil.prefsPath, cached files under the application's cache directory judged
 * against the current time, and the directory named by Constants.APP_DIR. Its Integer arguments
 * are ignored.
 */
package com.jaltero.yq.controller;

import com.personal.util.FileUtils;
import com.personal.util.SharedPreferencesUtil;
import com.jaltero.image.AsyncTask;
import com.jaltero.lock.LockApplication;
import com.jaltero.yq.unit.Constants;

/**
 * 删除应用数据的异步任务
 * 耗时操作放在异步任务中执行
 *
 */
public class DelDataTask extends AsyncTask<Integer, Integer, String> {
	@Override
	protected String doInBackground(Integer... arg0) {
		//清除配置文件
		FileUtils.deleteFile(SharedPreferencesUtil.prefsPath);
		// 删除缓存文件
		FileUtils.deleteOutOfDateSubFiles(LockApplication.instance.getCacheDir(),
				System.currentTimeMillis());
		// 删除应用目录
		FileUtils.deleteDirectory(Constants.APP_DIR);
		// No result is produced. The String result is always null.
		return null;
	}
}
