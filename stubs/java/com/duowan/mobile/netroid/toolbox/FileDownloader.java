/*
 * Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid): downloads a URL into a file,
 * at most a given number at a time.
 */
package com.duowan.mobile.netroid.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.JsonObjectRequest;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader {

    private final RequestQueue queue;
    private final ExecutorService executor;
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public FileDownloader(RequestQueue queue, int parallelTaskCount) {
        this.queue = queue;
        this.executor = Executors.newFixedThreadPool(parallelTaskCount);
    }

    public DownloadController add(final String url, final String storeFile, final Listener<Void> listener) {
        final DownloadController controller = new DownloadController();
        executor.execute(() -> {
            if (controller.discarded) return;
            try {
                // The whole answer is held in memory and then written in one go, with no resume of
                // a partial file and no progress callbacks, unlike the library's downloader.
                byte[] bytes = queue.getNetwork().performBytes(new JsonObjectRequest(url, null, null));
                try (FileOutputStream out = new FileOutputStream(storeFile)) {
                    out.write(bytes);
                }
                delivery.post(() -> { if (!controller.discarded) listener.onSuccess(null); });
            } catch (NetroidError e) {
                delivery.post(() -> listener.onError(e));
            } catch (IOException e) {
                delivery.post(() -> listener.onError(new NetroidError(e.toString(), 0, e)));
            }
        });
        return controller;
    }

    public static class DownloadController {
        volatile boolean discarded;

        public void discard() {
            discarded = true;
        }
    }
}
