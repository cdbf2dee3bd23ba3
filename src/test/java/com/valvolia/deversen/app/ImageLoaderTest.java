/*
 * Covers the photo loading path: a loaded asset is cached, a large photo is decoded at a smaller
 * size, and a stale callback leaves a view alone.
 */
package com.valvolia.deversen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aLoadedAssetComesAtOnceTheSecondTime() throws Exception {
        final BitmapDrawable[] delivered = new BitmapDrawable[1];
        String path = "Gallery23422/gallery_271995_182190_23422/photo_3.png";
        ImageLoader loader = ImageLoader.getInstance(context);
        // The loader returns the drawable at once when it is cached; otherwise it returns null and
        // hands the drawable to the callback later, which the wait below covers.
        BitmapDrawable first = loader.loadBitmapDrawable(path, bitmap -> delivered[0] = bitmap);
        if(first == null) {
            Waits.until(() -> delivered[0] != null);
            first = delivered[0];
        }
        // The second request must return the very same object from the cache and must never call
        // its callback.
        assertSame(first, loader.loadBitmapDrawable(path, bitmap -> fail("loaded again")));
    }

    @Test
    public void aPhotoIsShrunkByHalvesToFit1024() throws Exception {
        InputStream stream = context.getAssets().open("Gallery23419/gallery_271995_182190_23419/photo_2.png");
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(stream);
        // The decoded photo must come out at exactly 1024 by 768.
        assertEquals(1024, bitmap.getWidth());
        assertEquals(768, bitmap.getHeight());
    }

    @Test
    public void aViewThatWaitsForAnotherFileIsLeftAlone() {
        ImageView view = new ImageView(context);
        view.setTag("Gallery23419/gallery_271995_182190_23419/thumb_2.png");
        BitmapDrawable bitmap = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The view's tag says it now waits for thumb_2, so a callback made for thumb_1 must not
        // set its drawable or change its tag.
        new ImageViewBitmapCallback(view, "Gallery23419/gallery_271995_182190_23419/thumb_1.png").onBitmapLoaded(bitmap);
        assertNull(view.getDrawable());
        assertEquals("Gallery23419/gallery_271995_182190_23419/thumb_2.png", view.getTag());
    }
}
