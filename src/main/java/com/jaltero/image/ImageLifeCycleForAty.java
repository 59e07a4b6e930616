/*
 * Builds two ImageFetchers with the same placeholder and the same cache params, so both get the
 * one ImageCache for the "images" directory. The lifecycle methods forward one flag to both. Pause
 * and destroy stop newly fetched images from being shown, and resume allows it again.
 */
package com.jaltero.image;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.xd.wyq.R;

/**
 * 页面的图片加载器: imageFetcher 取大图, imageLoader 取列表中的小图, 共用一个缓存.
 * 页面暂停或销毁后不再显示新取到的图片.
 */
public class ImageLifeCycleForAty {

    public final ImageFetcher imageFetcher;
    public final ImageFetcher imageLoader;

    public ImageLifeCycleForAty(Context context, FragmentManager fragmentManager) {
        ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams(context, "images");
        // Takes effect only if no cache exists yet for this directory.
        params.setMemCacheSizePercent(0.25f);
        imageFetcher = new ImageFetcher(context);
        imageFetcher.setLoadingImage(R.mipmap.default_pic);
        imageFetcher.addImageCache(fragmentManager, params);
        imageLoader = new ImageFetcher(context);
        imageLoader.setLoadingImage(R.mipmap.default_pic);
        imageLoader.addImageCache(fragmentManager, params);
    }

    public ImageFetcher getImageLoader() {
        return imageLoader;
    }

    private void setExitTasksEarly(boolean exit) {
        imageFetcher.setExitTasksEarly(exit);
        imageLoader.setExitTasksEarly(exit);
    }

    public void onResume() {
        setExitTasksEarly(false);
    }

    public void onPause() {
        setExitTasksEarly(true);
    }

    public void onDestroy() {
        setExitTasksEarly(true);
    }
}
