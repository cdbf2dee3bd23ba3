package com.valvolia.deversen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void showsTheGalleriesWithTheirThumbnailsAndOpensTheTappedOne() throws Exception {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        GridView grid = (GridView) dashboard.findViewById(R.id.grid);
        String[] titles = dashboard.getResources().getStringArray(R.array.activity_titles);
        int size = dashboard.getResources().getDimensionPixelSize(R.dimen.dashboard_item_size);
        assertEquals(5, grid.getChildCount());
        for(int i = 0; i < 5; i++) {
            final ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.dashboard_thumbnail);
            assertEquals(titles[i], ((TextView) grid.getChildAt(i).findViewById(R.id.dashboard_title)).getText().toString());
            Waits.until(() -> thumbnail.getDrawable() != null);
            assertEquals(size, thumbnail.getLayoutParams().width);
            assertEquals(size, thumbnail.getLayoutParams().height);
        }

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery23421.class.getName(), started.getComponent().getClassName());
    }
}
