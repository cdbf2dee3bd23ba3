/*
 * Checks the dashboard under Robolectric: its grid rows show the titles and the thumbnails loaded
 * off the main thread, a tapped row starts its gallery, and a configuration change brings new
 * thumbnails. It also covers two of the loader's parts on their own: ImageTarget skips a row that
 * was reused, and ThumbnailWorker.stop drops pending requests. The thumbnail checks go through
 * Waits.until, because the worker posts each setDrawable to the main handler and that only runs
 * once the test idles the main looper.
 */
package com.valvolia.deversen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void showsTheGalleriesWithTheirThumbnailsAndOpensTheTappedOne() throws Exception {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        GridView grid = (GridView) dashboard.findViewById(R.id.grid);
        String[] titles = dashboard.getResources().getStringArray(R.array.activity_titles);
        int size = dashboard.getResources().getDimensionPixelSize(R.dimen.dashboard_item_size);
        // The grid must lay out exactly five rows, so the loop below can read title indexes 0 to
        // 4.
        assertEquals(5, grid.getChildCount());
        for(int i = 0; i < 5; i++) {
            final ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.dashboard_thumbnail);
            assertEquals(titles[i], ((TextView) grid.getChildAt(i).findViewById(R.id.dashboard_title)).getText().toString());
            // Polls up to 500 times, 10 ms apart, idling the main looper each time so the worker's
            // posted setDrawable can land; it fails after about 5 s.
            Waits.until(() -> thumbnail.getDrawable() != null);
            assertEquals(size, thumbnail.getLayoutParams().width);
            assertEquals(size, thumbnail.getLayoutParams().height);
        }

        // Tapping position 2 must start Gallery23421, so the row order and the activity order have
        // to stay in step.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery23421.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aConfigurationChangeLoadsTheThumbnailsAnew() throws Exception {
        ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
        GridView grid = (GridView) controller.get().findViewById(R.id.grid);
        final ImageView thumbnail = (ImageView) grid.getChildAt(0).findViewById(R.id.dashboard_thumbnail);
        Waits.until(() -> thumbnail.getDrawable() != null);
        // This first drawable is kept so the later wait can demand a different one; a thumbnail
        // merely left over from before the change would not pass.
        final Drawable before = thumbnail.getDrawable();

        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        Waits.until(() -> thumbnail.getDrawable() != null && thumbnail.getDrawable() != before);
    }

    @Test
    public void aLoadedThumbnailLeavesAloneARowReusedForAnotherPosition() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Tag 3 marks the view as already showing position 3; the target below was made for
        // position 1.
        view.setTag(3);
        new ImageTarget(view, 1).setDrawable(new ColorDrawable(Color.RED));
        // setDrawable compares the view's tag with its own position, so a late load for position 1
        // must leave both the image and the tag alone.
        assertNull(view.getDrawable());
        assertEquals(3, view.getTag());
    }

    @Test
    public void requestsPendingAtStopAreNotLoaded() {
        Context context = RuntimeEnvironment.getApplication();
        ThumbnailWorker worker = new ThumbnailWorker(new ImageCache(context), context);
        // The byte argument selects the package-visible constructor, because the one-argument
        // constructor is private.
        ThumbnailRequest request = new ThumbnailRequest(worker, (byte) 0);
        request.position = 0;
        request.target = new ImageTarget(new ImageView(context), 0);
        worker.requests.add(request);
        worker.stop();
        // The task runs on the test thread instead of a started thread, so the result does not
        // depend on timing. With the queue already cleared, poll returns null and the inner loop
        // is skipped. The outer loop then ends because the queue is empty, so nothing reaches the
        // cache.
        worker.loaderTask.run();
        assertFalse(worker.drawableCache.hasDrawable(0));
    }
}
