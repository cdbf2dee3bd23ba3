/*
 * Shows a long "wallpaper set successfully" toast and calls onWallpaperSet on the content screen.
 * It does so only when that screen's wallpaperPending flag is set; any other broadcast is ignored.
 */
package com.valvolia.deversen.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery23423ContentWallpaperReceiver extends BroadcastReceiver {
  final Gallery23423_Content content;
  private Gallery23423ContentWallpaperReceiver(Gallery23423_Content content) {
      super();
      this.content = content;
  }

  Gallery23423ContentWallpaperReceiver(Gallery23423_Content content, byte marker) {
      this(content);
  }

  public final void onReceive(Context context, Intent intent) {
      // The pending flag gates the toast, so a broadcast that arrives when no change was requested
      // by this screen has no visible effect.
      if (content.wallpaperPending) {
          Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
          toast.show();
          content.onWallpaperSet();
      }
  }
}
