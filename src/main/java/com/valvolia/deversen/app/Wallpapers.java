package com.valvolia.deversen.app;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

// Sets the galleries' photos as the wallpaper, for the index and viewer screens.
final class Wallpapers {

    private Wallpapers() {
    }

    /**
     * Registers the receiver for the system's report of the change, then sets the asset's photo as
     * the wallpaper. Returns false when the photo could not be set.
     */
    static boolean setFromAsset(Context context, BroadcastReceiver receiver, String assetPath) {
        // Registered before setStream, so the receiver is in place when the change is reported. It
        // stays registered even when this returns false.
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        try {
            InputStream stream = context.getAssets().open(assetPath);
            try {
                WallpaperManager.getInstance(context).setStream(stream);
            } finally {
                // Closed whether or not setStream throws.
                stream.close();
            }
            return true;
        } catch(IOException e) {
            Log.w("Wallpapers", "Could not set " + assetPath + ": " + e);
            return false;
        }
    }
}
