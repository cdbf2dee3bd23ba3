/*
 * Decodes an image stream in two passes. The first pass reads only the dimensions. The second
 * decodes pixels with a power-of-two sample size, so that neither side exceeds 1024 or the smaller
 * positive texture limit. The stream must be resettable to its start between the passes.
 */
package com.valvolia.deversen.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils
{
  /**
   * Set outside this class; a value of 0 or less falls back to 1024.
   */
  static int maxTextureWidth;
  static int maxTextureHeight;

  /**
   * Returns the smallest power of two that brings both sides within the limits; undecodable bounds
   * (-1) give 1.
   */
  private static int computeSampleSize(BitmapFactory.Options options, int requiredWidth, int requiredHeight)
  {
    int imageHeight = options.outHeight;
    int imageWidth = options.outWidth;

    int maxWidth;
    if (0 < maxTextureWidth)
      maxWidth = maxTextureWidth;
    else
      maxWidth = 1024;
    int maxHeight;
    if (0 < maxTextureHeight)
      maxHeight = maxTextureHeight;
    else
      maxHeight = 1024;

    // A positive texture limit can only lower the request, never raise it above the 1024 that
    // decodeSampledBitmap asks for.
    if (requiredWidth > maxWidth)
      requiredWidth = maxWidth;

    if (requiredHeight > maxHeight)
      requiredHeight = maxHeight;


    // Halve the image until it fits within the limits.
    int shrinkFactor = 1;
    // For example, a 3000 by 2000 image with a 1024 limit tries 1 (3000 is too wide), then 2 (1500
    // is still too wide), then 4, which gives 750 by 500.
    while ((imageHeight / shrinkFactor > requiredHeight) || (imageWidth / shrinkFactor > requiredWidth)) {
      shrinkFactor *= 2;
    }

    return shrinkFactor;
  }

  public static Bitmap decodeSampledBitmap(InputStream imageStream)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;

    // This pass fills only outWidth and outHeight, but it consumes stream bytes, which is why the
    // reset follows.
    BitmapFactory.decodeStream(imageStream, null, options);

    options.inSampleSize = computeSampleSize(options, 1024, 1024);

    options.inJustDecodeBounds = false;

    try
    {
      // If the reset fails, the warning is logged and the second decode reads from wherever the
      // stream stopped.
      imageStream.reset();
    } catch (IOException e) {
      Log.w("ImageUtils", "Attempt to reset image stream failed: " + e);
    }

    return BitmapFactory.decodeStream(imageStream, null, options);
  }
}
