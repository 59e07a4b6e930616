/*
 * Background task that clears cached data off the main thread. It deletes files under two cache
 * paths and hands the app cache directory and the current time to a timeout-based cleanup. It
 * returns null and never publishes progress.
 */
package com.jaltero.yq;

import com.personal.util.FileUtils;
import com.personal.util.SharedPreferencesUtil;
import com.jaltero.image.AsyncTask;
import com.jaltero.lock.LockApplication;
import com.jaltero.yq.unit.Constants;

public class DelDataTask extends AsyncTask<Integer, Integer, String> {

  @Override
  protected String doInBackground(Integer... p) {
    FileUtils.deleteAllFile(SharedPreferencesUtil.FRAGMENT_CACHE_PATH);
    FileUtils.clearTimeOutCache(LockApplication.instance.getCacheDir(), System.currentTimeMillis());
    FileUtils.deleteFilesByDirectory(Constants.THREAD_DETAIL_PATH);
    return null;
  }

}
