/*
 * Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid): loads an image URL into a
 * listener on the main thread.
 */
package com.duowan.mobile.netroid.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.JsonObjectRequest;

/**
 * Each get starts its own thread that fetches outside the request queue and posts the bitmap to
 * the main thread; Netroid's loader runs image requests through the queue with a memory cache.
 */
public class ImageLoader {

    public interface ImageListener {
        void onResponse(Bitmap bitmap);

        void onError(NetroidError error);
    }

    private final RequestQueue queue;
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public ImageLoader(RequestQueue queue) {
        this.queue = queue;
    }

    public static ImageListener getImageListener(final ImageView view, final int defaultImageResId,
                                                 final int errorImageResId) {
        if (defaultImageResId != 0) view.setImageResource(defaultImageResId);
        return new ImageListener() {
            @Override
            public void onResponse(Bitmap bitmap) {
                if (bitmap != null) view.setImageBitmap(bitmap);
            }

            @Override
            public void onError(NetroidError error) {
                if (errorImageResId != 0) view.setImageResource(errorImageResId);
            }
        };
    }

    public void get(final String url, final ImageListener listener, final int maxWidth, final int maxHeight) {
        new Thread(() -> {
            try {
                byte[] bytes = queue.getNetwork().performBytes(new JsonObjectRequest(url, null, null));
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null && maxWidth > 0 && maxHeight > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
                }
                final Bitmap result = bitmap;
                delivery.post(() -> listener.onResponse(result));
            } catch (NetroidError e) {
                delivery.post(() -> listener.onError(e));
            }
        }).start();
    }
}
