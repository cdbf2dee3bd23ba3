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

/**
 * Class implementing the BaseAdapter interface for displaying the gallery's index grid.
 */
public final class Gallery23419IndexAdapter extends BaseAdapter {

	/**
	 * Supplies thumbnailSize for the cells.
	 */
	final Gallery23419 gallery;

	int indexFilesArrayId;

	// The actual index files array read from the resources file:
	String[] indexFiles;

	// Resources instance for the gallery:
	Resources resources;

	// Inflater to inflate the row views:
	private final LayoutInflater inflater;

	// Our context:
	private Context context;

	// Our bitmap cache:
	private ImageLoader bitmapCache = null;

	// Our constructor:
	public Gallery23419IndexAdapter(Gallery23419 gallery, Context context) {
		super();
		indexFilesArrayId = R.array.Gallery23419_photo_index_files;

		// Cache the gallery:
		this.gallery = gallery;

		// Cache the context:
		this.context = context;

		// And cache the resources:
		resources = gallery.getResources();

		// Get the array of index files from the resources and cache into member
		indexFiles = resources.getStringArray(indexFilesArrayId);

		// Inflate the rows with the given context:
		inflater = LayoutInflater.from(context);

		// Initialize the bitmap cache:
		bitmapCache = ImageLoader.getInstance(context);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// One grid cell for each entry in the index files array.
		return indexFiles.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Our row view:
		View rowView = null;
		// We better have a valid position:
		if(position >= 0) {
			// Do we already have a view to use or should we create
			// a new one?
			if(convertView == null) {
				// Create a new row:
				if(inflater != null) {
					// The inflated layout has to contain R.id.thumbnail; the next lines use it
					// without a null check.
					rowView = inflater.inflate(R.layout.index_grid_entry, parent, false);
					// Should we have an inflated view, set the tag for it:
					if(rowView != null) {
						// Create a new holder, and set the thumbnail view
						// for future use:
						Gallery23419IndexViewHolder holder = new Gallery23419IndexViewHolder();
						holder.thumbnail = (ImageView)rowView.findViewById(R.id.thumbnail);
						holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
								gallery.thumbnailSize, gallery.thumbnailSize));
						// And save the holder as a tag on the view:
						rowView.setTag(holder);
					}
				}
			} else {
				// We're reusing the view, so set it to our local
				// rowView:
				rowView = convertView;
			}
			// Should we have a valid view:
			if(rowView != null) {
				// Set a reference to a ViewHolder object to use later:
				Gallery23419IndexViewHolder holder = (Gallery23419IndexViewHolder)rowView.getTag();
				// Make sure we have a holder object to work with:
				if(holder != null) {
					// Do we have a thumbnail view and if so do we have a thumbnail
					// for it?
					if(holder.thumbnail != null) {
						// Asset path of the thumbnail under the gallery folder. The same string is
						// the view tag, so the callback can tell whether the view still wants this
						// image.
						String thumbnailFile = "Gallery23419/gallery_271995_182190_23419" + "/" + indexFiles[position];
						ImageViewBitmapCallback callback = new ImageViewBitmapCallback(holder.thumbnail, thumbnailFile);
						holder.thumbnail.setTag(thumbnailFile);
						// Try to load the drawable:
						BitmapDrawable cached = bitmapCache.loadBitmapDrawable(thumbnailFile, callback);
						// On a cache hit the image is set at once and the tag cleared. Otherwise
						// the callback fills it in later and the old image stays until then.
						if(cached != null) {
							holder.thumbnail.setImageDrawable(cached);
							holder.thumbnail.setTag(null);
						}
					}
				}
			}
		}
		return rowView;
	}

}
