package com.valvolia.deversen.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The in-memory cache of the dashboard's thumbnails, by row position. The worker thread fills it
// while the adapter reads it on the main thread.
final class ImageCache {

    /**
     * A ConcurrentHashMap, because the worker thread writes while the main thread reads. It takes
     * no null values, so putDrawable with null throws.
     */
    private final Map<Integer, Drawable> drawables = new ConcurrentHashMap<Integer, Drawable>();

    ImageCache(Context context) {
        super();
    }

    boolean hasDrawable(int position) {
        return drawables.containsKey(position);
    }

    Drawable getDrawable(int position) {
        return drawables.get(position);
    }

    void putDrawable(int position, Drawable drawable) {
        drawables.put(position, drawable);
    }

    void clear() {
        drawables.clear();
    }
}
