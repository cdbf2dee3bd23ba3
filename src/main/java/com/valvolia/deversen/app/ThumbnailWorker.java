package com.valvolia.deversen.app;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Loads the dashboard thumbnails (the activity_thumbnails array) on its own thread. The adapter
 * queues requests and starts the thread, or a new one once the last has ended.
 */
final class ThumbnailWorker {

    final ImageCache drawableCache;

    /**
     * A concurrent queue, because requests are added from one thread while the loader thread polls
     * them.
     */
    final Queue<ThumbnailRequest> requests = new ConcurrentLinkedQueue<ThumbnailRequest>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile so the loader thread sees a swap made by refreshResources from another thread.
     */
    private volatile Resources resources;

    // Takes requests until none is left, then ends:
    final Runnable loaderTask = new Runnable() {
        @Override
        public void run() {
            do {
                ThumbnailRequest request;
                while((request = requests.poll()) != null) {
                    // Resources are read again for every request, so a refresh applies from the
                    // next request on.
                    TypedArray thumbnails = resources.obtainTypedArray(R.array.activity_thumbnails);
                    final Drawable drawable = thumbnails.getDrawable(request.position);
                    // The TypedArray is recycled once the drawable has been taken from it.
                    thumbnails.recycle();
                    drawableCache.putDrawable(request.position, drawable);
                    // Copied to a final local so the posted Runnable can capture it.
                    final ImageTarget target = request.target;
                    // Views may only be touched on the main thread, so the result is handed over
                    // through its looper.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            target.setDrawable(drawable);
                        }
                    });
                }
                // The adapter sees this thread running until it has ended; a request that it adds
                // meanwhile finds a new thread to start, or is taken here.
                thread = new Thread(this);
            } while(!requests.isEmpty());
        }
    };

    volatile Thread thread = new Thread(loaderTask);

    ThumbnailWorker(ImageCache cache, Context context) {
        drawableCache = cache;
        resources = context.getResources();
    }

    // Drops the pending requests, so the loader task ends:
    void stop() {
        requests.clear();
    }

    // Later loads use these resources, and the drawables made with the old ones leave the cache:
    void refreshResources(Resources res) {
        resources = res;
        drawableCache.clear();
    }
}
