/*
 * Loads images by URL into ImageViews. A memory-cache hit is shown at once. Otherwise a
 * placeholder is shown while a pool thread reads the disk cache file or downloads the bytes,
 * stores them and decodes a subsampled bitmap. The result is posted back to the main thread and is
 * set only if the view's tag still holds the same URL and tasks are not exiting early.
 * addImageCache must be called before loading for either cache to be used; without it every load
 * downloads again.
 */
package com.jaltero.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.wj.manager.HttpManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 从网络取图片, 经磁盘和内存缓存, 按设定的尺寸缩小后显示
 */
public class ImageFetcher {

    public interface OnImageLoadedListener {
        void onImageLoaded(boolean success);
    }

    /**
     * Shared by all instances, so at most two fetches run at once and the rest wait in the queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private ImageCache imageCache;
    private int loadingImage;
    private int imageWidth, imageHeight;
    private volatile boolean exitTasksEarly;

    public ImageFetcher(Context context) {
        this.context = context;
        // Until setImageSize is called, the requested size is a square with the screen width as
        // its side.
        imageWidth = imageHeight = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    /** 为 true 时取到的图片不再显示 */
    public void setExitTasksEarly(boolean exit) {
        exitTasksEarly = exit;
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams params) {
        imageCache = ImageCache.getInstance(fragmentManager, params);
    }

    public void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, null, false);
    }

    /**
     * 先显示占位图, 取到后显示图片; 视图已换了别的地址时不再显示
     */
    public void loadImage(final String url, final ImageView imageView, final OnImageLoadedListener listener,
                          final boolean fadeIn) {
        // Marks which URL the view wants now; a later call overwrites it, so an older result for a
        // reused view is dropped when it arrives.
        imageView.setTag(url);
        Bitmap cached = imageCache == null ? null : imageCache.getBitmapFromMemCache(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            if (listener != null) listener.onImageLoaded(true);
            return;
        }
        if (loadingImage != 0) imageView.setImageResource(loadingImage);
        // Size is captured per request, so calling setImageSize after queuing does not change this
        // load.
        final int width = imageWidth, height = imageHeight;
        executor.execute(() -> {
            final Bitmap bitmap = fetch(url, width, height);
            handler.post(() -> {
                // The listener is told the outcome even when the bitmap is not set, and the bitmap
                // stays in the memory cache either way.
                if (!exitTasksEarly && url.equals(imageView.getTag()) && bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    if (fadeIn) {
                        imageView.setAlpha(0f);
                        imageView.animate().alpha(1f);
                    }
                }
                if (listener != null) listener.onImageLoaded(bitmap != null);
            });
        });
    }

    private Bitmap fetch(String url, int width, int height) {
        try {
            File file = imageCache == null ? null : imageCache.getDiskCacheFile(url);
            Bitmap bitmap;
            if (file != null && file.exists()) {
                bitmap = decodeSampledBitmapFromFile(file.getPath(), width, height);
            } else {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // A failed download returns null and nothing is cached.
                if (!new HttpManager('t').downloadToStream(url, out)) return null;
                byte[] bytes = out.toByteArray();
                // The full original bytes are stored, so a later load decodes the disk file at its
                // own requested size.
                if (imageCache != null) imageCache.addBytesToDiskCache(url, bytes);
                BitmapFactory.Options options = sampleOptions(bytes, width, height);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            }
            // The memory cache is keyed by URL alone, so a later request for the same URL at
            // another size gets this same bitmap.
            if (bitmap != null && imageCache != null) imageCache.addBitmapToMemCache(url, bitmap);
            return bitmap;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static BitmapFactory.Options sampleOptions(byte[] bytes, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return options;
    }

    /** 按不小于 reqWidth x reqHeight 的尺寸解码图片文件 */
    public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filename, options);
    }

    /** 2 的幂, 缩小后宽高仍不小于要求的尺寸 */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) return inSampleSize;
        // Doubles while both halved sides still reach the target: 4000x3000 for 1080x1080 gives 2
        // (2000x1500), because halving again gives 1000 < 1080.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
