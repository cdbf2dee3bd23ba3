package com.valvolia.deversen.app;

import android.widget.ImageView;
import android.widget.TextView;

// Our view holder object for gallery row objects.
// We declare it final so that it cannot be extended.
final class DashboardViewHolder {
    // Our title text view:
    TextView titleView = null;

    // Our subtitle text view:
    TextView subtitleView = null;

    // Our thumbnail view:
    ImageView thumbnailView = null;

    /**
     * Never set by the adapter, which keeps positions in the view tags instead.
     */
    int position = 0;
}
