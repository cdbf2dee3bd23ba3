package com.valvolia.deversen.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

// Our broadcast receiver implementation, confirming a wallpaper change
// started from the content viewer:
final class Gallery23420ContentWallpaperReceiver extends BroadcastReceiver {

    final Gallery23420_Content content;

    // Our constructor:
    private Gallery23420ContentWallpaperReceiver(Gallery23420_Content c) {
        super();
        content = c;
    }

    /**
     * The byte argument only gives package code a way to reach the private constructor.
     */
    Gallery23420ContentWallpaperReceiver(Gallery23420_Content c, byte ignored) {
        this(c);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Ignores wallpaper broadcasts that this viewer did not start.
        if(content.settingWallpaper) {
            // Notify the user that setting the wallpaper was successful:
            Toast.makeText(context, R.string.wallpaper_set_successfully,Toast.LENGTH_LONG).show();
            // Unregister the wallpaper change broadcast receiver:
            content.removeRegisteredWallpaperBroadcastReceiver();
        }
    }

}
