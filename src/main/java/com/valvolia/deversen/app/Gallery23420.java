package com.valvolia.deversen.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The gallery's index: a grid of its thumbnails. A tap opens the viewer; a long press offers to
 * set the photo as the wallpaper.
 */
public final class Gallery23420 extends Activity {

    // The side of a thumbnail cell, in pixels:
    int thumbnailSize;

    // True from setting a wallpaper until the system reports the change:
    boolean settingWallpaper = false;

    private Gallery23420WallpaperReceiver wallpaperReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_index);
        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.thumbnail_size);
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new Gallery23420IndexAdapter(this, this));
        grid.setOnItemClickListener(new Gallery23420ItemClickListener(this));
        registerForContextMenu(grid);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(R.string.set_as_wallpaper);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu comes from the grid registered in onCreate, so its info is an
        // AdapterContextMenuInfo. Its position indexes the photo file array.
        int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
        String photo = getResources().getStringArray(R.array.Gallery23420_photo_files)[position];
        // The flag and the receiver are set up first, because setFromAsset takes the receiver.
        settingWallpaper = true;
        wallpaperReceiver = new Gallery23420WallpaperReceiver(this, (byte) 0);
        if(!Wallpapers.setFromAsset(this, wallpaperReceiver, "Gallery23420/gallery_271995_182190_23420/" + photo)) {
            // Nothing was set, so no toast may claim it:
            removeRegisteredWallpaperBroadcastReceiver();
        }
        return true;
    }

    /**
     * Undoes the setup in onContextItemSelected. The receiver is unregistered at most once, so a
     * second call only clears the flag again.
     */
    void removeRegisteredWallpaperBroadcastReceiver() {
        if(wallpaperReceiver != null) {
            unregisterReceiver(wallpaperReceiver);
            wallpaperReceiver = null;
        }
        settingWallpaper = false;
    }
}
