/*
 * Builds the view for each dashboard row. It inflates the row layout and finds the title, subtitle
 * and thumbnail views once, keeping them in a DashboardViewHolder stored as the row's tag. When
 * setItemSize has stored a nonzero size, the row is also forced to a centred square of that edge.
 */
package com.valvolia.deversen.app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DashboardItemAdapter extends DashboardGalleryAdapter {
	/**
	 * Edge of the square applied to the thumbnail, or to the selector when there is no thumbnail;
	 * 0 keeps the sizes from the inflated layout.
	 */
	private int itemSize;

	public DashboardItemAdapter(Context context) {
		super(context);
        this.itemSize = 0;
	}

    @Override
    public final View createRow(ViewGroup parent) {
        // Passing false makes the parent's layout params apply without adding the row to the
        // parent.
        View view = this.inflater.inflate(rowLayoutId, parent, false);
        if (null != view) {
              DashboardViewHolder viewHolder = new DashboardViewHolder();
              viewHolder.titleView = (TextView) view.findViewById(titleId);
              viewHolder.subtitleView = (TextView) view.findViewById(subtitleId);
              viewHolder.thumbnailView = (ImageView) view.findViewById(thumbnailId);
              // For example, after setItemSize(120) the thumbnail and the dashboard_selector image
              // both become 120 by 120 and centred, so they overlap exactly.
              if (0 != this.itemSize) {
                  if (viewHolder.thumbnailView != null) {
                      viewHolder.thumbnailView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(this.itemSize, this.itemSize, Gravity.CENTER));
                      ImageView selectorView = (ImageView) view.findViewById(R.id.dashboard_selector);
                      if (selectorView != null) {
                          selectorView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(this.itemSize, this.itemSize, Gravity.CENTER));
                      }
                } else {
                    // In layouts without a thumbnail, the dashboard_selector id is cast to
                    // LinearLayout, so that id must be a LinearLayout there or the cast throws.
                    LinearLayout layout = (LinearLayout)(view.findViewById(R.id.dashboard_selector));
                    if (null != layout) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.itemSize, this.itemSize);
                        params.gravity = Gravity.CENTER;
                        layout.setLayoutParams(params);
                    }
                  }
              }
             // Only rows that inflated successfully get the holder; a null inflate result is
             // returned as is.
             view.setTag(viewHolder);
        }

        return view;
    }

	public final void setItemSize(int size) {
		this.itemSize = size;
	}
}
