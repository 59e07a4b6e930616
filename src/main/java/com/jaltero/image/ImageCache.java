/*
 * Keeps decoded bitmaps in an in-memory LRU cache and their raw downloaded bytes as files in one
 * directory. A static map holds one shared instance per directory path. ImageCacheParams picks the
 * directory and the share of memory. getInstance builds the cache on first use and returns that
 * same cache afterwards, so ImageFetcher objects given params for the same directory share one
 * cache.
 */
package com.jaltero.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片的内存缓存和磁盘缓存. 同名的缓存只有一个.
 */
public class ImageCache {

    /**
     * Keyed by the disk cache directory path, and guarded by synchronizing on the map itself.
     */
    private static final Map<String, ImageCache> instances = new HashMap<>();

    private final LruCache<String, Bitmap> memoryCache;
    private final File diskCacheDir;

    private ImageCache(ImageCacheParams params) {
        // Capacity is in kilobytes and never below 1024: with 64 MB max memory and 0.25, it is
        // 67108864 * 0.25 / 1024 = 16384.
        int size = Math.max(1024, Math.round(params.memCacheSizePercent * Runtime.getRuntime().maxMemory() / 1024));
        memoryCache = new LruCache<String, Bitmap>(size) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counts entries in kilobytes to match the capacity, and at least 1 so that tiny
                // bitmaps still count.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
        diskCacheDir = params.diskCacheDir;
    }

    public static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams params) {
        synchronized (instances) {
            // A later call for the same path returns the existing cache and ignores its
            // memCacheSizePercent.
            ImageCache cache = instances.get(params.diskCacheDir.getPath());
            if (cache == null) {
                cache = new ImageCache(params);
                instances.put(params.diskCacheDir.getPath(), cache);
            }
            return cache;
        }
    }

    /** 优先用存储卡上的应用缓存目录 */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        // The external cache is used only when storage is mounted and that directory is available;
        // otherwise the internal cache directory is used.
        File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : null;
        return new File(external != null ? external : context.getCacheDir(), uniqueName);
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return memoryCache.get(key);
    }

    public void addBitmapToMemCache(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
    }

    /** 磁盘上 key 对应的文件 (可能不存在) */
    public File getDiskCacheFile(String key) {
        // The name depends only on the key's hash and length, e.g. key "abc" (hash 0x17862) maps
        // to 17862_3.
        return new File(diskCacheDir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    public void addBytesToDiskCache(String key, byte[] bytes) throws IOException {
        diskCacheDir.mkdirs();
        // Bytes go to a fixed temporary name first, so the file under the key's name appears only
        // once it is fully written.
        File temp = new File(diskCacheDir, "journal");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(bytes);
        }
        temp.renameTo(getDiskCacheFile(key));
    }

    public void clearCache() {
        memoryCache.evictAll();
        // Null when the directory does not exist; only entries directly inside it are deleted.
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File file : files) file.delete();
        }
    }

    /**
     * 缓存参数
     */
    public static class ImageCacheParams {
        File diskCacheDir;
        float memCacheSizePercent = 0.1f;

        public ImageCacheParams(Context context, String uniqueName) {
            diskCacheDir = getDiskCacheDir(context, uniqueName);
        }

        /** 内存缓存占应用最大内存的比例, 0.01 到 0.8 */
        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8 (inclusive)");
            }
            memCacheSizePercent = percent;
        }
    }
}
