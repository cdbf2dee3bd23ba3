/*
 * Feeds the index grid. The item count is the length of the index-file string array. Each cell is
 * recycled or inflated from index_grid_entry and sized to the gallery's square thumbnailSize. Its
 * thumbnail is requested from the ImageLoader under the gallery's asset folder. A bitmap returned
 * at once is shown immediately; otherwise ImageViewBitmapCallback shows it later if the view still
 * waits for that file.
 */
package com.valvolia.deversen.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class Gallery23421IndexAdapter extends BaseAdapter {
	final Gallery23421 gallery;
    private ImageLoader imageLoader = null;
	int indexFilesResId = R.array.Gallery23421_photo_index_files;
	Resources resources;
    String[] photoIndexFiles;
	private final LayoutInflater inflater;

	public Gallery23421IndexAdapter(Gallery23421 gallery, Context context) {
		super();
		this.gallery = gallery;
		resources = gallery.getResources();
		// The file list is read once here, so getCount and getView see a fixed array for the
		// adapter's lifetime.
		photoIndexFiles = resources.getStringArray(indexFilesResId);
        this.context = context;
		inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance(context);
	}

    public final int getCount() {
		return photoIndexFiles.length;
	}

	/**
	 * Items have no backing object; the position itself serves as the id.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return position;
	}
	
    private Context context;
	public final View getView(int position, View convertView, ViewGroup parent) {
        // A negative position yields no view.
        if (position < 0) {
            return null;
        }
        
        View view = null;
        if (convertView == null) {
            if (null != inflater) {
                view = inflater.inflate(R.layout.index_grid_entry, parent, false);
                if (null != view) {
                    Gallery23421ViewHolder viewHolder = new Gallery23421ViewHolder();
                    viewHolder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                    // The LinearLayout params assume the thumbnail's parent in index_grid_entry is
                    // a LinearLayout.
                    viewHolder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(gallery.thumbnailSize, gallery.thumbnailSize));
                    view.setTag(viewHolder);
                }
            }
        } else {
            view = convertView;
        }

        if (view != null) {
            // A convertView without a holder tag is returned with no image request.
            if (view.getTag() != null) {
              final ImageView thumbnailView = ((Gallery23421ViewHolder)view.getTag()).thumbnail;
              if (null != thumbnailView) {
                  // The position must be below getCount(); for example, an index entry "a.jpg"
                  // becomes the asset path under the Gallery23421 folder ending in "/a.jpg".
                  final String thumbnailFile = "Gallery23421/gallery_271995_182190_23421/" + photoIndexFiles[position];
                  // On a recycled cell, the new tag replaces the file of the cell's earlier
                  // position, so a late callback for that old file no longer matches and cannot
                  // show the wrong image.
                  final BitmapCallback bitmapCallback = new ImageViewBitmapCallback(thumbnailView, thumbnailFile);
                  // The tag marks which file this view is waiting for; it is cleared once the image is shown.
                  thumbnailView.setTag(thumbnailFile);
                  final BitmapDrawable bitmap = imageLoader.loadBitmapDrawable(thumbnailFile, bitmapCallback);
                  if (null != bitmap) {
                      thumbnailView.setImageDrawable(bitmap);
                      // Clearing the tag means a later callback for this same file finds no string
                      // tag and leaves the view as it is.
                      thumbnailView.setTag(null);
                  }
              }
            }
          }
        return view;
	}
}
