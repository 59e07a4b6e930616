/*
 * Static wrapper around one shared Netroid request queue, with an image loader and a file
 * downloader built on that same queue. init must run before any other method, because add,
 * loadImage, download and cancelAll use the fields it fills; a second call throws. Responses are
 * cached on disk in a "netroid" directory under the app's cache location.
 */
package com.jaltero.yq.net;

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
	private static RequestQueue requestQueue;
	
	private static ImageLoader imageLoader;
	
	private static FileDownloader fileDownloader;
	
	private Netroid() {
	}

	public static void init(Context context) {
		// A non-null queue means init already ran, so a repeat call fails instead of building a
		// second queue.
		if (requestQueue != null) {
			throw new IllegalStateException("initialized");
		}
		
		// Basic [Stack]
		HurlStack stack = new HurlStack(Const.CACHE_HOST, null);
		BasicNetwork network = new BasicNetwork(stack, "UTF-8");
		
		// Basic [Network]
		DiskCache cache = new DiskCache(getDiskCacheDir(context, Const.CACHE_DIR_NAME), Const.DISK_CACHE_SIZE);
		// The queue uses the disk cache built above, capped at DISK_CACHE_SIZE.
		requestQueue = new RequestQueue(network, 4, cache);
		imageLoader = new ImageLoader(requestQueue);
		
		// Basic [FileDownloader]
		fileDownloader = new FileDownloader(requestQueue, 1);
		
		// The queue is started last, after the image loader and downloader have been attached to
		// it.
		requestQueue.start();
	}
	
	public class Const {
		/**
		 * 2 MiB: 1024 * 1024 * 2 = 2,097,152 bytes.
		 */
		public static final int MEMORY_CACHE_SIZE = 1024 * 1024 * 2;
		/**
		 * 50 MiB: 1024 * 1024 * 50 = 52,428,800 bytes.
		 */
		public static final int DISK_CACHE_SIZE = 1024 * 1024 * 50;
		public static final String CACHE_DIR_NAME = "netroid";
		public static final String CACHE_HOST = "netroid.cn";
	}
	
	/**
	 * Prefers the external cache directory when external storage is mounted and that directory
	 * exists, otherwise the internal cache, and returns null when neither is available. The result
	 * is cachePath/uniqueName, e.g. <cache>/netroid, and the directory is not created here.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		String cachePath;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.getExternalCacheDir() != null) {
			cachePath = context.getExternalCacheDir().getPath();
		} else if (context.getCacheDir() != null) {
			cachePath = context.getCacheDir().getPath();
		} else {
			return null;
		}
		return new File(cachePath + File.separator + uniqueName);
	}
	
	public static void add(Request request) {
		requestQueue.add(request);
	}
	
	public static void loadImage(String requestUrl, ImageView imageView) {
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, 0, 0);
		imageLoader.get(requestUrl, listener, 0, 0);
	}
	
	public static void loadNetworkImage(String requestUrl, NetworkImageView imageView){
		imageView.setImageUrl(requestUrl, imageLoader);
	}
	
	public static FileDownloader.DownloadController download(final String requestUrl, final String storeFile, final Listener<Void> listener) {
		return fileDownloader.add(requestUrl, storeFile, listener);
	}
	
	/**
	 * Cancels requests on the shared queue that were tagged with tag.
	 */
	public static void cancelAll(Object tag) {
		requestQueue.cancelAll(tag);
	}
	
}
