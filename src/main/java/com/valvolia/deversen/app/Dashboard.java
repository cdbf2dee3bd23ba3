/*
 * Shows one grid cell per gallery and opens the tapped gallery's activity, using the cell position
 * directly as an index into GALLERIES. The adapter is created in onCreate, refreshed on a
 * configuration change and recycled in onDestroy, so every later callback relies on onCreate
 * having run first.
 */
package com.valvolia.deversen.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The launcher: a grid with one entry per gallery, in the order of activity_titles.
 */
public final class Dashboard extends Activity implements AdapterView.OnItemClickListener {

    // The galleries, in the order of the activity_titles array:
    private static final Class<?>[] GALLERIES = {
            Gallery23419.class, Gallery23420.class, Gallery23421.class, Gallery23422.class, Gallery23423.class
    };

    private DashboardItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        adapter = new DashboardItemAdapter(this);
        adapter.setItemSize(getResources().getDimensionPixelSize(R.dimen.dashboard_item_size));
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // GALLERIES has five entries, so position 2 opens Gallery23421 and any position of 5 or
        // more throws ArrayIndexOutOfBoundsException.
        startActivity(new Intent(this, GALLERIES[position]));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reload the thumbnails with the new resources:
        adapter.refreshResources(this);
        // Makes the grid rebind its cells so they show what refreshResources loaded.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the activity is still the adapter's context.
        adapter.recycle();
        super.onDestroy();
    }
}
