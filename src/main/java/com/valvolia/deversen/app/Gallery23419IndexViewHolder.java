package com.valvolia.deversen.app;

import android.widget.ImageView;

// Our view holder object for row objects.
// We declare it final so that it cannot be extended.
final class Gallery23419IndexViewHolder {
    // Our thumbnail:
    ImageView thumbnail = null;
}
