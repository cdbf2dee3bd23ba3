package com.valvolia.deversen.app;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

// Where a loaded thumbnail goes: the view of one dashboard row.
final class ImageTarget {

    private final ImageView view;

    private final int position;

    /**
     * The drawable is shown only if the view's tag is set to this same position as an Integer.
     */
    ImageTarget(ImageView view, int position) {
        this.view = view;
        this.position = position;
    }

    /**
     * Shows the drawable only while the view's tag is still this position, so a view reused for
     * another row is left alone; the tag is then cleared.
     */
    void setDrawable(Drawable drawable) {
        if(Integer.valueOf(position).equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // With the tag cleared, a second delivery for this position does nothing.
            view.setTag(null);
        }
    }
}
