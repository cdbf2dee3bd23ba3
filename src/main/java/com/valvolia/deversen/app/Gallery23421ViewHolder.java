/*
 * Caches a grid cell's thumbnail view, kept as the cell's tag.
 */
package com.valvolia.deversen.app;

import android.widget.ImageView;

final class Gallery23421ViewHolder {
	ImageView thumbnail = null;
}
