/*
 * Drives the full-screen viewer of each gallery. The viewer opens at the position given in the
 * "index_position" extra, and the tests check the captions, the size limit on the photo and
 * paging. Tapping the photo toggles the titles and captions on every live page. The options menu
 * sets the wallpaper, and its broadcast brings a toast. The helpers open, strings and page are
 * shared with PinchZoomTest.
 */
package com.valvolia.deversen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * These are the viewer classes that GalleryIndexTest expects each index screen to start.
     */
    static final List<Class<? extends FragmentActivity>> VIEWERS = Arrays.asList(
            Gallery23419_Content.class, Gallery23420_Content.class, Gallery23421_Content.class,
            Gallery23422_Content.class, Gallery23423_Content.class);

    /**
     * The position goes in the "index_position" extra, the same key the index screens put in their
     * intents.
     */
    static FragmentActivity open(Class<? extends FragmentActivity> viewer, int position) {
        Intent intent = new Intent().putExtra("index_position", position);
        return Robolectric.buildActivity(viewer, intent).setup().get();
    }

    static String[] strings(FragmentActivity viewer, String array) {
        // Turns "Gallery23419_Content" into "Gallery23419_" and appends the array suffix, e.g.
        // "Gallery23419_photo_titles".
        String name = viewer.getClass().getSimpleName().replace("_Content", "_") + array;
        return viewer.getResources().getStringArray(viewer.getResources().getIdentifier(name, "array", viewer.getPackageName()));
    }

    /**
     * The pager's children are not kept in position order and hold only the pages currently built,
     * so a page is found by its title text. This needs unique titles within a gallery, and it
     * throws when the page is not built.
     */
    static View page(FragmentActivity viewer, int position) {
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        for(int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            TextView title = (TextView) page.findViewById(R.id.title);
            if(title.getText().toString().equals(strings(viewer, "photo_titles")[position])) {
                return page;
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void eachViewerShowsSwipesAndHidesTheTitlesOnATap() throws Exception {
        for(Class<? extends FragmentActivity> viewerClass : VIEWERS) {
            FragmentActivity viewer = open(viewerClass, 1);
            ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
            // Opening at position 1 must make page 1 current, which shows the extra was read.
            assertEquals(1, pager.getCurrentItem());
            View page = page(viewer, 1);
            final ImageView photo = (ImageView) page.findViewById(R.id.photo);
            assertEquals(strings(viewer, "photo_captions")[1], ((TextView) page.findViewById(R.id.caption)).getText().toString());
            Waits.until(() -> photo.getDrawable() != null);
            Bitmap bitmap = ((BitmapDrawable) photo.getDrawable()).getBitmap();
            // Both sides of the shown bitmap must be at most 1024 pixels.
            assertTrue(bitmap.getWidth() <= 1024 && bitmap.getHeight() <= 1024);

            pager.setCurrentItem(2);
            // Idling lets the pager build page 2; page() then throws if it is missing.
            ShadowLooper.idleMainLooper();
            page(viewer, 2);

            // One tap must hide the title and caption on every built page, not only the current
            // one, and a second tap shows them all again.
            photo.performClick();
            for(int i = 0; i < pager.getChildCount(); i++) {
                assertEquals(View.GONE, pager.getChildAt(i).findViewById(R.id.title).getVisibility());
                assertEquals(View.GONE, pager.getChildAt(i).findViewById(R.id.caption).getVisibility());
            }
            photo.performClick();
            for(int i = 0; i < pager.getChildCount(); i++) {
                assertEquals(View.VISIBLE, pager.getChildAt(i).findViewById(R.id.title).getVisibility());
                assertEquals(View.VISIBLE, pager.getChildAt(i).findViewById(R.id.caption).getVisibility());
            }
        }
    }

    @Test
    public void eachViewerSetsTheShownPhotoAsTheWallpaperWithAToast() throws Exception {
        for(Class<? extends FragmentActivity> viewerClass : VIEWERS) {
            ShadowToast.reset();
            FragmentActivity viewer = open(viewerClass, 2);
            WallpaperManager wallpapers = WallpaperManager.getInstance(viewer);
            // The manager is cleared first, so the bitmap check below can only pass if this viewer
            // set it.
            wallpapers.clear();
            Menu menu = shadowOf(viewer).getOptionsMenu();
            assertEquals(viewer.getString(R.string.set_as_wallpaper), menu.getItem(0).getTitle().toString());
            // Item 0 of the options menu must be "set as wallpaper", and running it sets the
            // current photo.
            menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
            assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));

            // The broadcast is sent by hand, and idling the looper lets the receiver show its
            // toast.
            viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            ShadowLooper.idleMainLooper();
            assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aWallpaperBroadcastWithNothingPendingBringsNoToast() {
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        Gallery23419_Content viewer23419 = (Gallery23419_Content) open(Gallery23419_Content.class, 0);
        // Receivers built directly with no set pending must not toast; only two of the viewers are
        // covered here.
        new Gallery23419ContentWallpaperReceiver(viewer23419, (byte) 0).onReceive(viewer23419, changed);
        Gallery23421_Content viewer23421 = (Gallery23421_Content) open(Gallery23421_Content.class, 0);
        new Gallery23421ContentWallpaperReceiver(viewer23421, (byte) 0).onReceive(viewer23421, changed);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
