/*
 * When its gallery index screen has a wallpaper change pending, shows a long success toast and
 * calls the screen's onWallpaperSet; otherwise it does nothing.
 */
package com.valvolia.deversen.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery23422WallpaperReceiver extends BroadcastReceiver {
  final Gallery23422 gallery;
  private Gallery23422WallpaperReceiver(Gallery23422 gallery) {
      super();
      this.gallery = gallery;
  }

  Gallery23422WallpaperReceiver(Gallery23422 gallery, byte marker) {
      this(gallery);
  }

  public final void onReceive(Context context, Intent intent) {
      // Without the pending flag, a received broadcast is ignored.
      if (gallery.wallpaperPending) {
          Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
          toast.show();
          gallery.onWallpaperSet();
      }
  }
  
}
