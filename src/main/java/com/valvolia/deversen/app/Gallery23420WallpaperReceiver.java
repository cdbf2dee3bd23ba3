package com.valvolia.deversen.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

// Our broadcast receiver implementation, confirming a wallpaper change
// started from the gallery:
final class Gallery23420WallpaperReceiver extends BroadcastReceiver {

    final Gallery23420 gallery;

    // Our constructor:
    private Gallery23420WallpaperReceiver(Gallery23420 g) {
        super();
        gallery = g;
    }

    /**
     * The byte argument only gives package code a way to reach the private constructor.
     */
    Gallery23420WallpaperReceiver(Gallery23420 g, byte ignored) {
        this(g);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Ignores wallpaper broadcasts that this gallery did not start.
        if(gallery.settingWallpaper) {
            // Notify the user that setting the wallpaper was successful:
            Toast.makeText(context, R.string.wallpaper_set_successfully,Toast.LENGTH_LONG).show();
            // Unregister the wallpaper change broadcast receiver:
            gallery.removeRegisteredWallpaperBroadcastReceiver();
        }
    }

}
