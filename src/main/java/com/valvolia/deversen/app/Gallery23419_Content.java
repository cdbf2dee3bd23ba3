package com.valvolia.deversen.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * The gallery's photo viewer: swipes through the photos from the one tapped in the index. A tap on
 * the photo hides or shows the titles and captions.
 */
public final class Gallery23419_Content extends FragmentActivity implements View.OnClickListener {

    // Whether the title and caption are shown:
    boolean visible = true;

    // Whether the captions are shown with the titles:
    boolean showCaptions = true;

    // True from setting a wallpaper until the system reports the change:
    boolean settingWallpaper = false;

    private Gallery23419ContentWallpaperReceiver wallpaperReceiver;

    private ViewPager pager;

    private Gallery23419PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_content);
        pager = (ViewPager) findViewById(R.id.pager);
        adapter = new Gallery23419PagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);
        // "index_position" is the cell tapped in the index. Without it the viewer opens at the
        // first photo.
        pager.setCurrentItem(getIntent().getIntExtra("index_position", 0));
    }

    // A tap on the photo flips the titles and captions of the current page and its neighbours:
    @Override
    public void onClick(View photo) {
        // The state lives in the activity, so it outlives each page.
        visible = !visible;
        // Only the current page and its two neighbours are updated. A position with no cached
        // fragment gets null and is skipped.
        for(int position = pager.getCurrentItem() - 1; position <= pager.getCurrentItem() + 1; position++) {
            PhotoViewerFragment page = (PhotoViewerFragment) adapter.getCachedFragment(position);
            if(page != null) {
                page.setVisible(visible);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.set_as_wallpaper);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The photo shown is the pager's current item, which indexes the same file array as the
        // index grid.
        String photo = getResources().getStringArray(R.array.Gallery23419_photo_files)[pager.getCurrentItem()];
        // The flag and the receiver are set up first, because setFromAsset takes the receiver.
        settingWallpaper = true;
        wallpaperReceiver = new Gallery23419ContentWallpaperReceiver(this, (byte) 0);
        if(!Wallpapers.setFromAsset(this, wallpaperReceiver, "Gallery23419/gallery_271995_182190_23419/" + photo)) {
            // Nothing was set, so no toast may claim it:
            removeRegisteredWallpaperBroadcastReceiver();
        }
        return true;
    }

    /**
     * Undoes the setup in onOptionsItemSelected. The receiver is unregistered at most once, so a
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
