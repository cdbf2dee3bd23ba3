/*
 * Drives each gallery's index screen. For every gallery it checks the row count against the
 * gallery's file array, waits for every thumbnail, and checks that a tapped row opens the matching
 * viewer at that position. It also checks that the long-press menu sets the wallpaper and that the
 * change broadcast brings one toast and no more. The toast count depends on a set being pending,
 * so two receivers are also called directly with nothing pending.
 */
package com.valvolia.deversen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {

    /**
     * The viewer for each class is expected to be the same class name with "_Content" appended, as
     * the check on the started intent relies on.
     */
    static final List<Class<? extends Activity>> GALLERIES = Arrays.asList(
            Gallery23419.class, Gallery23420.class, Gallery23421.class, Gallery23422.class, Gallery23423.class);

    @Test
    public void eachGalleryShowsItsThumbnailsAndOpensTheViewerAtTheTappedPhoto() throws Exception {
        for(Class<? extends Activity> gallery : GALLERIES) {
            Activity index = Robolectric.buildActivity(gallery).setup().get();
            GridView grid = (GridView) index.findViewById(R.id.grid);
            // The array name is built from the class name, e.g. "Gallery23419_photo_index_files";
            // its length is the row count the grid must show.
            int files = index.getResources().getIdentifier(gallery.getSimpleName() + "_photo_index_files", "array", index.getPackageName());
            assertEquals(index.getResources().getStringArray(files).length, grid.getChildCount());
            for(int i = 0; i < grid.getChildCount(); i++) {
                final ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
                Waits.until(() -> thumbnail.getDrawable() != null);
            }

            grid.performItemClick(grid.getChildAt(2), 2, 2);
            Intent started = shadowOf(index).getNextStartedActivity();
            assertEquals(gallery.getName() + "_Content", started.getComponent().getClassName());
            // The tapped position travels as the "index_position" extra; the -1 default makes a
            // missing extra fail the check.
            assertEquals(2, started.getIntExtra("index_position", -1));
        }
    }

    @Test
    public void aLongPressedThumbnailBecomesTheWallpaperWithOneToast() throws Exception {
        for(Class<? extends Activity> gallery : GALLERIES) {
            // Toast counts are global in the shadow, so they are reset for each gallery or the
            // count check below would add up across loop turns.
            ShadowToast.reset();
            Activity index = Robolectric.buildActivity(gallery).setup().get();
            WallpaperManager wallpapers = WallpaperManager.getInstance(index);
            wallpapers.clear();
            GridView grid = (GridView) index.findViewById(R.id.grid);
            // A long press opens an AlertDialog, and item 0 of it must be the wallpaper choice.
            grid.getChildAt(1).performLongClick();
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            shadowOf(menu).clickOnItem(0);
            assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));

            // The test sends the change broadcast itself; the receiver registered when the
            // wallpaper was set shows the toast once the main looper runs.
            index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            ShadowLooper.idleMainLooper();
            assertEquals(index.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
            // A second broadcast with no new set pending must add nothing, so the total stays at
            // one toast.
            index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            ShadowLooper.idleMainLooper();
            assertEquals(1, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void aWallpaperBroadcastWithNothingPendingBringsNoToast() {
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        Gallery23419 gallery23419 = Robolectric.buildActivity(Gallery23419.class).setup().get();
        // Each receiver is built directly and called with no wallpaper set pending; neither may
        // show a toast.
        new Gallery23419WallpaperReceiver(gallery23419, (byte) 0).onReceive(gallery23419, changed);
        Gallery23421 gallery23421 = Robolectric.buildActivity(Gallery23421.class).setup().get();
        new Gallery23421WallpaperReceiver(gallery23421, (byte) 0).onReceive(gallery23421, changed);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
