package com.valvolia.deversen.app;

import android.graphics.drawable.BitmapDrawable;

/**
 * Receives a bitmap that ImageLoader loaded in the background, on the main thread.
 */
public interface BitmapCallback {
    /**
     * Called on the main thread, and only after a successful decode. A read that fails never calls
     * it.
     */
    public void onBitmapLoaded(BitmapDrawable bitmap);
}
