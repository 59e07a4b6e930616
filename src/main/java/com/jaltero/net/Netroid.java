/*
 * Holds one process-wide Netroid request queue, image loader and file downloader in static fields,
 * and exposes thin static wrappers around them. init builds the HTTP stack, a disk cache placed by
 * getCacheFile, the queue, and a loader and downloader that share that queue, then starts the
 * queue. init must run once before any other method, since only init sets the fields those methods
 * read; a second call throws.
 */
package com.jaltero.net;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.image.NetworkImageView;
import com.duowan.mobile.netroid.stack.HurlStack;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;
import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.duowan.mobile.netroid.toolbox.ImageLoader;

import java.io.File;

public class Netroid {

	public class Const {

		public final static String host = "netroid.cn";

		public final static int imageCacheSize = 2 * 1024 * 1024;// 图片缓存大小(B)

		/**
		 * 50 × 1024 × 1024 = 52,428,800 bytes, the limit handed to the queue's DiskCache in init.
		 */
		public final static int diskCacheSize = 50 * 1024 * 1024;// 磁盘缓存大小(B)

		public final static String cacheDirName = "netroid";// 缓存目录名

	}

	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;
	private static FileDownloader fileDownloader;

	private Netroid() {
	}

	public static void init(Context context) {
		// A non-null queue means init already finished, so a repeated call fails at once instead
		// of building a second queue.
		if (requestQueue != null) {
			throw new IllegalStateException("initialized");
		}
		BasicNetwork basicNetwork = new BasicNetwork(new HurlStack(
				Const.host, null), "UTF-8");

		requestQueue = new RequestQueue(basicNetwork, 4, new DiskCache(
				getCacheFile(context, Const.cacheDirName), Const.diskCacheSize));
		imageLoader = new ImageLoader(requestQueue);

		fileDownloader = new FileDownloader(requestQueue, 1);
		requestQueue.start();
	}

	public static File getCacheFile(Context context, String dirName) {
		String cachePath = null;
		// External cache is used only when storage is mounted and the context reports an external
		// cache directory. Otherwise the internal cache is used, and null is returned if that is
		// missing too. The directory is only named here, not created.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				&& context.getExternalCacheDir() != null) {
			cachePath = context.getExternalCacheDir().getPath();
		} else {
			if (context.getCacheDir() != null) {
				cachePath = context.getCacheDir().getPath();
			} else {
				return null;
			}
		}
		return new File(cachePath + File.separator + dirName);
	}

	/**
	 * 请求添加到队列
	 */
	public static void addRequest(Request<?> request) {
		requestQueue.add(request);
	}

	public static void loadImage(String url, ImageView imageView) {
		ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imageView,
				0, 0);
		imageLoader.get(url, imageListener, 0, 0);
	}

	public static void loadNetworkImage(String url, NetworkImageView imageView) {
		imageView.setImageUrl(url, imageLoader);
	}

	public static FileDownloader.DownloadController download(String fileUrl, String storeFile,
			Listener<Void> listener) {
		return fileDownloader.add(fileUrl, storeFile, listener);
	}

	public static void cancelRequests(Object tag) {
		requestQueue.cancelAll(tag);
	}

}
