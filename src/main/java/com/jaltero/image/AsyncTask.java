package com.jaltero.image;

/**
 * 应用的异步任务: 后台执行 doInBackground, 结果交回主线程的 onPostExecute
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
