/*
 * Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid): dispatcher threads take
 * requests by priority, run them on the network and deliver the result on the main thread.
 */
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Requests wait in one priority queue and are taken by threadPoolSize daemon threads, which serve
 * a fresh GET from the disk cache or fetch it, parse it and post the callback to the main thread;
 * here one thread does both the cache lookup and the network call, where Netroid splits them
 * between a cache dispatcher and network dispatchers.
 */
public class RequestQueue {

    private final BasicNetwork network;
    private final int threadPoolSize;
    private final DiskCache cache;
    private final PriorityBlockingQueue<Request<?>> queue = new PriorityBlockingQueue<>();
    private final Set<Request<?>> current = ConcurrentHashMap.newKeySet();
    private final AtomicLong sequence = new AtomicLong();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final List<Thread> dispatchers = new ArrayList<>();
    private volatile boolean stopped;

    public RequestQueue(BasicNetwork network, int threadPoolSize, DiskCache cache) {
        this.network = network;
        this.threadPoolSize = threadPoolSize;
        this.cache = cache;
    }

    public BasicNetwork getNetwork() {
        return network;
    }

    public void start() {
        for (int i = 0; i < threadPoolSize; i++) {
            Thread dispatcher = new Thread(this::dispatch, "netroid-" + i);
            dispatcher.setDaemon(true);
            dispatcher.start();
            dispatchers.add(dispatcher);
        }
    }

    /** Stops the dispatchers; requests still running deliver nothing. */
    public void stop() {
        stopped = true;
        queue.clear();
        for (Thread dispatcher : dispatchers) dispatcher.interrupt();
    }

    public <T> Request<T> add(Request<T> request) {
        request.sequence = sequence.incrementAndGet();
        current.add(request);
        queue.add(request);
        return request;
    }

    /**
     * A null tag cancels nothing here, while Netroid throws IllegalArgumentException.
     */
    public void cancelAll(Object tag) {
        for (Request<?> request : current) {
            if (tag != null && tag.equals(request.getTag())) request.cancel();
        }
    }

    private void dispatch() {
        while (!stopped) {
            Request<?> request;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            perform(request);
        }
    }

    private <T> void perform(final Request<T> request) {
        if (request.isCanceled()) {
            current.remove(request);
            return;
        }
        boolean cacheable = request.getMethod() == Request.Method.GET && request.getCacheExpireMillis() > 0;
        try {
            String text = cacheable ? cache.get(request.getUrl()) : null;
            boolean fromCache = text != null;
            if (!fromCache) text = network.performRequest(request);
            final T result = request.parseResponse(text);
            if (cacheable && !fromCache) cache.put(request.getUrl(), text, request.getCacheExpireMillis());
            deliver(request, () -> request.getListener().onSuccess(result));
        } catch (final NetroidError error) {
            deliver(request, () -> request.getListener().onError(error));
        } catch (final Exception e) {
            deliver(request, () -> request.getListener().onError(new NetroidError(e.toString(), 0, e)));
        }
    }

    private void deliver(final Request<?> request, final Runnable callback) {
        delivery.post(() -> {
            current.remove(request);
            if (!stopped && !request.isCanceled() && request.getListener() != null) callback.run();
        });
    }
}
