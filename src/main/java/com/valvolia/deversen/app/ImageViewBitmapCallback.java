/*
 * Hands a loaded bitmap to an ImageView only if the view's tag still equals the requested key,
 * ignoring case, and then clears the tag. A view rebound to another file, or already shown, is
 * left unchanged. The view is held only through a SoftReference, so a pending load does not keep
 * it strongly reachable.
 */
package com.valvolia.deversen.app;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewBitmapCallback
  implements BitmapCallback
{
  private final SoftReference imageView;
  private final String imageKey;

  public ImageViewBitmapCallback(ImageView imageView, String key)
  {
    this.imageView = new SoftReference(imageView);
    this.imageKey = key;
  }

  @Override
  public final void onBitmapLoaded(BitmapDrawable bitmap)
  {
    // If the view has been collected, the bitmap is dropped.
    ImageView iView = (ImageView)this.imageView.get();
    if (null != iView) {
      Object object = iView.getTag();
      // Only show the image if the view still waits for this file.
      if (object instanceof String) {
        String s = (String)object;
        // The match ignores case, so keys differing only in letter case count as the same file.
        if (s.equalsIgnoreCase(this.imageKey)) {
          iView.setImageDrawable(bitmap);
          iView.setTag(null);
        }
      }
    }
  }
}
