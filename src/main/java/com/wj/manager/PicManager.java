/*
 * Loads bitmaps through three layers. Files sit in a folder under a prefix plus the URL's hash. A
 * four-entry LruCache is keyed by prefix plus URL, and soft references keep bitmaps that left the
 * LRU. loadImage downloads and decodes on a new thread, fills the LRU and posts the result to the
 * main thread. getCachedBitmap and getWeakBitmap read the two memory layers with that same
 * prefix-plus-URL key.
 */
package com.wj.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.jaltero.image.ImageFetcher;
import com.jaltero.yq.unit.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 大图的下载和缓存: 图片存到目录中的文件, 解码后放进内存缓存, 移出缓存的图片留一个软引用
 */
public class PicManager {

    public interface ImageCallback {
        void onImageLoaded(Bitmap bitmap, ImageView imageView);
    }

    private static PicManager instance;
    private final Map<String, SoftReference<Bitmap>> weakCache = new HashMap<>();
    /**
     * With no sizeOf override the LRU counts entries, one per bitmap. entryRemoved runs on
     * eviction and also when a key is put again; either way the old bitmap is kept softly under
     * its key.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4) {
        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            // Locked because entryRemoved runs on the loading threads while getWeakBitmap runs on
            // its callers.
            synchronized (weakCache) {
                weakCache.put(key, new SoftReference<>(oldValue));
            }
        }
    };
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized PicManager getInstance() {
        if (instance == null) instance = new PicManager();
        return instance;
    }

    public Bitmap getCachedBitmap(String key) {
        return cache.get(key);
    }

    public Bitmap getWeakBitmap(String key) {
        synchronized (weakCache) {
            SoftReference<Bitmap> ref = weakCache.get(key);
            return ref == null ? null : ref.get();
        }
    }

    private static File cacheFile(String dir, String prefix, String url) {
        // The name is the prefix plus the URL's hashCode in hex; for example, a hash of -1 gives
        // prefix + "ffffffff".
        return new File(dir, prefix + Integer.toHexString(url.hashCode()));
    }

    /** 图片缓存目录中已下载的 url 图片, 按要求的尺寸解码 */
    public Bitmap loadSampledBitmapFromFile(String prefix, String url, int width, int height) {
        File file = cacheFile(Constants.PIC_CACHE_PATH, prefix, url);
        return file.exists() ? ImageFetcher.decodeSampledBitmapFromFile(file.getPath(), width, height) : null;
    }

    /** 应用目录下 dir 中名为 name 的图片 */
    public Bitmap loadBitmapFromFile(String dir, String name) {
        return name == null ? null : BitmapFactory.decodeFile(Constants.APP_DIR + dir + "/" + name);
    }

    /**
     * 在以 priority 为优先级的线程中下载 url 的图片到 dir, 解码后在主线程交给 callback (失败时为 null)
     */
    public void loadImage(final ImageCallback callback, final ImageView imageView, int priority, final String dir,
                          final String prefix, final String url, final int width, final int height) {
        Thread thread = new Thread(() -> {
            File file = cacheFile(dir, prefix, url);
            Bitmap bitmap = null;
            // A file already on disk is decoded without a new download.
            if (file.exists() || download(url, file)) {
                bitmap = ImageFetcher.decodeSampledBitmapFromFile(file.getPath(), width, height);
            }
            if (bitmap != null) cache.put(prefix + url, bitmap);
            final Bitmap result = bitmap;
            handler.post(() -> callback.onImageLoaded(result, imageView));
        });
        // setPriority throws IllegalArgumentException for a value outside
        // Thread.MIN_PRIORITY..Thread.MAX_PRIORITY, and it does so before the thread starts.
        thread.setPriority(priority);
        thread.start();
    }

    static boolean download(String url, File file) {
        file.getParentFile().mkdirs();
        // Bytes go to a .tmp file that is renamed only on success, so a failed or partial download
        // never sits under the name that the exists checks look for.
        File temp = new File(file.getPath() + ".tmp");
        boolean done;
        try (FileOutputStream out = new FileOutputStream(temp)) {
            done = new HttpManager('t').downloadToStream(url, out);
        } catch (IOException e) {
            done = false;
        }
        return done && temp.renameTo(file);
    }
}
