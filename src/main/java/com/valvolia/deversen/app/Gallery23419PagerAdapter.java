package com.valvolia.deversen.app;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Class implementing the FragmentStatePagerAdapter interface for displaying the gallery's photos.
 */
public final class Gallery23419PagerAdapter extends FragmentStatePagerAdapter {
    // Our local reference to the gallery content activity:
    final Gallery23419_Content content;
	// A map of weak fragment refs:
	private Map fragmentCache = new HashMap();

    // Our constructor:
    public Gallery23419PagerAdapter(Gallery23419_Content galleryContent, FragmentManager fm) {
        // FragmentStatePagerAdapter saves and destroys off-screen fragments, so the cache below
        // holds only weak references.
        super(fm);
        content = galleryContent;
    }

	// Retrieve a fragment from the cache if it exists:
	public final Fragment getCachedFragment(int position) {
		// Returns null if the position was never shown, was destroyed, or its fragment has been
		// collected.
		WeakReference w = (WeakReference)fragmentCache.get(position);
		return w != null ? (Fragment)w.get() : null;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// Clear the weak reference:
		WeakReference w = (WeakReference)fragmentCache.get(position);
		// The map entry stays in place with a cleared reference, so lookups then return null.
		if(w != null) {
			w.clear();
		}
	}

    @Override
    public final int getCount() {
        // Return the number of pages:
        return content.getResources().getStringArray(R.array.Gallery23419_photo_files).length;
    }

    @Override
    public final Fragment getItem(int position) {
        // Our fragment to return:
        PhotoViewerFragment frag = null;
        // Get the resource object:
        Resources resources = content.getResources();
        if(resources != null) {
            // Retrieve the arrays of photo data:
            String[] photos = resources.getStringArray(R.array.Gallery23419_photo_files);
            // Indexed by the same position as photos, so each of these arrays needs at least as
            // many entries.
            String[] titles = resources.getStringArray(R.array.Gallery23419_photo_titles);
            String[] captions = resources.getStringArray(R.array.Gallery23419_photo_captions);
            // Ensure that all arrays are good:
            if(photos != null && titles != null && captions != null) {
                // Build the path of the photo for the current position:
                String path = "Gallery23419/gallery_271995_182190_23419" + "/" + photos[position];
                // Instantiate, configure and initialize a new
                // fragment for the current position:
				frag = PhotoViewerFragment.newInstance(path, titles[position], captions[position], content.visible, content.showCaptions);
            }
        }
        return frag;
    }


	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// Either returns the fragment the FragmentManager restored or calls getItem; it is cast as
		// a PhotoViewerFragment.
		Object item = super.instantiateItem(container, position);
		if(item != null) {
			PhotoViewerFragment pvFrag = (PhotoViewerFragment)item;
			WeakReference w = (WeakReference)fragmentCache.get(position);
			if(w != null) {
				w.clear();
			}
			// Replaces any earlier reference for this position.
			fragmentCache.put(position, new WeakReference<PhotoViewerFragment>(pvFrag));
		}
		return item;
	}
}
