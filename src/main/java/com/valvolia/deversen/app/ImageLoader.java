package com.valvolia.deversen.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one loader of asset images: it decodes them in the background with ImageUtils and
 * keeps them in a memory cache by asset path.
 */
public final class ImageLoader {

    /**
     * Created once by getInstance and never replaced.
     */
    private static ImageLoader instance;

    private final Context context;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Decodes one image at a time:
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    // Holds up to an eighth of the heap, the least recently used images leaving first:
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        // The limit above is in bytes, so each entry must be sized in bytes too. With a 64 MB heap
        // the cache holds 8 MB.
        @Override
        protected int sizeOf(String assetPath, BitmapDrawable drawable) {
            // A 1024 x 768 ARGB_8888 bitmap counts 1024 × 768 × 4 = 3,145,728 bytes, so about two
            // and a half fit in 8 MB.
            return drawable.getBitmap().getByteCount();
        }
    };

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if(instance == null) {
            // Only the application context is kept, so the singleton holds no activity after that
            // activity closes.
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the asset at once; otherwise returns null, and the callback
     * gets the drawable on the main thread once it is decoded.
     */
    public BitmapDrawable loadBitmapDrawable(final String assetPath, final BitmapCallback callback) {
        // A hit returns without queuing any work, and the callback is then never called.
        BitmapDrawable cached = cache.get(assetPath);
        if(cached != null) {
            return cached;
        }
        // Two calls for the same uncached asset both queue a decode. The later put replaces the
        // first.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream stream = context.getAssets().open(assetPath);
                    try {
                        bitmap = ImageUtils.decodeSampledBitmap(stream);
                    } finally {
                        // Closed even when decoding throws.
                        stream.close();
                    }
                } catch(IOException e) {
                    // A failed read is only logged. The callback is not called, so the caller
                    // keeps whatever it showed before.
                    Log.w("ImageLoader", "Could not read " + assetPath + ": " + e);
                }
                if(bitmap != null) {
                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    // Put from the worker thread. LruCache's methods are synchronized, so the main
                    // thread's get sees it.
                    cache.put(assetPath, drawable);
                    // Handed to the main thread, since the callback works on views.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapLoaded(drawable);
                        }
                    });
                }
            }
        });
        // Null means the drawable arrives later through the callback.
        return null;
    }
}
