package com.valvolia.deversen.app;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter for the dashboard grid: one row per entry of the titles resource array, with thumbnails
 * loaded by a ThumbnailWorker and kept in its drawable cache.
 */
public class DashboardGalleryAdapter extends BaseAdapter {

    // The layout to use for row views:
    protected int rowLayoutId;

    // The id for the view to use as the text label of rows:
    protected int titleId;

    // The id for the subtitle text view within items:
    protected int subtitleId;

    // The id for the ImageView within items:
    protected int thumbnailId;

    private final Context context;

    // The array of titles:
    private String[] titles;

    // The array of subtitles:
    private String[] subtitles;

    // Inflater to inflate the row views:
    protected final LayoutInflater inflater;

    // TypedArray to recycle along with the adapter:
    private TypedArray attributes;

    /**
     * Stays null when the context has no Resources; getView reads it without a null check.
     */
    private ThumbnailWorker thumbnailLoader = null;
    /**
     * Used when the secondary color resource cannot be found.
     */
    private int accentColor = 0xff0084c1;
    private Bitmap placeholderBitmap = null;

    public DashboardGalleryAdapter(Context baseContext) {
        // Cache the base context:
        context = baseContext;

        // Inflate the rows with the given context:
        inflater = LayoutInflater.from(baseContext);

        // And set up some defaults:
        rowLayoutId = R.layout.andromo_dashboard_gallery_row;
        thumbnailId = R.id.dashboard_thumbnail;
        titleId = R.id.dashboard_title;
        subtitleId = R.id.dashboard_subtitle;

        // Get the resources object for the given context:
        final Resources res = baseContext.getResources();

        // When there are no resources, titles stays null, so getCount would throw.
        if(res != null) {
            // Cache the titles and subtitles:
            titles = res.getStringArray(R.array.activity_titles);
            // Read by the same position as titles, so this array needs at least as many entries as
            // the titles array.
            subtitles = res.getStringArray(R.array.activity_subtitles);

            // Create the thumbnail worker:
            thumbnailLoader = new ThumbnailWorker(new ImageCache(baseContext), baseContext);

            // Find out the accent color:
            try {
                accentColor = res.getColor(R.color.secondary_color);
            } catch(Resources.NotFoundException nfx) {
                // Fall back to a default color:
                accentColor = 0xff0084c1;
            }
        }
    }

    /**
     * Inflates one row and stores a DashboardViewHolder as its tag, so that reused rows need no
     * further findViewById calls.
     */
    public View createRow(ViewGroup parent) {
        // Attempt to inflate the view:
        View view = inflater.inflate(rowLayoutId, parent, false);

        // Make sure that we have a valid view:
        if(view != null) {
            // Create a new holder, and set the IDs of the views
            // for future use:
            DashboardViewHolder holder = new DashboardViewHolder();
            holder.titleView = (TextView)view.findViewById(titleId);
            holder.subtitleView = (TextView)view.findViewById(subtitleId);
            holder.thumbnailView = (ImageView)view.findViewById(thumbnailId);

            // And save the holder as a tag on the view:
            view.setTag(holder);
        }
        return view;
    }

    // A helpful method to properly recycle the gallery adapter, so all
    // the resources tied to it are freed up:
    public final void recycle() {
        // If there is a typed array to recycle, recycle it:
        if(attributes != null) {
            attributes.recycle();
        }

        // If there is a thumbnail worker, stop it:
        if(thumbnailLoader != null) {
            // Stops the worker; getView starts a new worker thread if one has terminated, so
            // getView should not be called after recycle.
            thumbnailLoader.stop();
        }
    }

    // A helpful method to refresh the resources used by the gallery adapter.
    public final void refreshResources(Context updatedContext) {
        // Has no effect until the constructor has created a thumbnail worker.
        if(updatedContext != null && thumbnailLoader != null) {
            Resources res = updatedContext.getResources();
            if(res != null) {
                // Just pass on the updated resources to the thumbnail worker:
                thumbnailLoader.refreshResources(res);
            }
        }
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the positions, so they stay stable only while the titles array does not change.
        return true;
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
        // Throws if the constructor found no resources and titles is still null.
        return titles.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        // Declare locals:
        View rowView = null;
        DashboardViewHolder holder;

        // Do we already have a view to use or should we create
        // a new one?
        if(convertView == null) {
            // Create a new row:
            rowView = createRow(parent);
        } else {
            // We're reusing the view, so set it to our local
            // rowView:
            rowView = convertView;
        }

        // Make sure that we have a valid view:
        if(rowView != null) {
            // Set a reference to a ViewHolder object to use later:
            holder = (DashboardViewHolder)rowView.getTag();

            // Make sure we have a holder object to work with:
            if(holder != null) {
                // Configure the thumbnail view
                if(holder.thumbnailView != null) {

                    // The target and the view tag both record the position, so a load that
                    // finishes after the view was reused for another row can be told apart.
                    final ImageTarget target = new ImageTarget(holder.thumbnailView, position);
                    holder.thumbnailView.setTag(position);

                    // Use the cached drawable if there is one, otherwise queue
                    // a request for the thumbnail worker:
                    ThumbnailWorker loader = thumbnailLoader;
                    Drawable cached = null;
                    // On a miss the request is queued and the image is cleared; the worker fills
                    // it in later.
                    if(loader.drawableCache.hasDrawable(position)) {
                        cached = loader.drawableCache.getDrawable(position);
                    }
                    if(cached == null) {
                        ThumbnailRequest request = new ThumbnailRequest(loader, (byte) 0);
                        request.position = position;
                        request.target = target;
                        loader.requests.add(request);
                        // Start the worker thread, or restart it once it has finished:
                        if(loader.thread.getState() == Thread.State.NEW) {
                            loader.thread.start();
                        } else if(loader.thread.getState() == Thread.State.TERMINATED) {
                            loader.thread = new Thread(loader.loaderTask);
                            loader.thread.start();
                        }
                    }

                    if(cached != null) {
                        holder.thumbnailView.setImageDrawable(cached);
                        // Clearing the tag marks the view as already filled, so a pending load
                        // cannot overwrite it.
                        holder.thumbnailView.setTag(null);
                    } else {
                        // Clear the image until the thumbnail is loaded:
                        holder.thumbnailView.setImageBitmap(null);
                    }
                }

                // Configure the subtitle text view
                if(holder.subtitleView != null) {
                    final String subtitle = subtitles[position];
                    holder.subtitleView.setText(subtitle);
                    // The subtitle text is set but the view is always hidden.
                    holder.subtitleView.setVisibility(View.GONE);
                }

                // Configure the title text view
                if(holder.titleView != null) {
                    holder.titleView.setText(titles[position]);
                }
            }
        }

        // Return the row
        return rowView;
	}

}
