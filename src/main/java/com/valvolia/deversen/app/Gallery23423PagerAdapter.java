/*
 * Supplies the full-screen photo pager. Each page is a PhotoViewerFragment built from three
 * parallel string arrays (files, titles, captions) and the content screen's current visible and
 * showCaptions flags. Instantiated fragments are recorded per position as weak references, so
 * getCachedFragment can reach a live page without keeping it in memory. destroyItem clears that
 * reference once the superclass has removed the page.
 */
package com.valvolia.deversen.app;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class Gallery23423PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Maps a position to a WeakReference of its fragment. Entries are replaced or cleared but
     * never removed, so the map holds at most one entry per position ever shown.
     */
    private Map fragmentCache;
    final Gallery23423_Content content;

    public Gallery23423PagerAdapter(Gallery23423_Content content, FragmentManager fm) {
        super(fm);
        this.fragmentCache = new HashMap();
        this.content = content;
    }
    
    /**
     * Returns null if the position was never instantiated, was destroyed, or its fragment has been
     * collected.
     */
    public final Fragment getCachedFragment(int position) {
        Fragment fragment = null;
        WeakReference reference = (WeakReference) fragmentCache.get(position);
        if (reference != null) {
            fragment = (Fragment) reference.get();
        }
        return fragment;
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The superclass handles removing the page first; only afterwards is the cached reference
        // cleared.
        super.destroyItem(container, position, object);
        WeakReference reference = (WeakReference)fragmentCache.get(position);
        if (reference != null) {
          reference.clear();
        }
    }

    public final int getCount() {
        // The array is read on every call, so the count always follows the current resources.
        final Resources resources = content.getResources();
        final String[] photoFiles = resources.getStringArray(R.array.Gallery23423_photo_files);
        return photoFiles.length;
    }

    public final Fragment getItem(int position) {
        PhotoViewerFragment fragment = null;
        final Resources resources = content.getResources();
        if (null != resources) {
            // The three arrays are indexed by the same position, so titles and captions need at
            // least as many entries as files or the lookup throws.
            final String[] photoFiles = resources.getStringArray(R.array.Gallery23423_photo_files);
            final String[] photoTitles = resources.getStringArray(R.array.Gallery23423_photo_titles);
            final String[] photoCaptions = resources.getStringArray(R.array.Gallery23423_photo_captions);
         
            if (null != photoFiles && null != photoTitles && null != photoCaptions) {
                final String photoFile = photoFiles[position];
                final String photoTitle = photoTitles[position];
                final String photoCaption = photoCaptions[position];

                final String photoFilePath = "Gallery23423/gallery_271995_182190_23423/" + photoFile;
                // The visible and showCaptions values are copied at creation; later changes on the
                // content screen do not reach fragments already built through this path.
                fragment = PhotoViewerFragment.newInstance(photoFilePath, photoTitle, photoCaption, content.visible, content.showCaptions);
            }
        }
        return fragment;
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        // The superclass either returns the fragment it already holds for this position or calls
        // getItem.
        Object object = super.instantiateItem(container, position);
        if (object != null) {
            // The cast holds because getItem only ever creates PhotoViewerFragment instances.
            PhotoViewerFragment fragment = (PhotoViewerFragment) object;
            WeakReference reference = (WeakReference)fragmentCache.get(position);
            if (reference != null) {
                reference.clear();
            }
            // Any older reference for the position was cleared just above, so the map points only
            // at the newest fragment.
            fragmentCache.put(position, new WeakReference(fragment));
        }
        return object;
    }
}
