/*
 * Opens the Gallery23422_Content screen when an index cell is tapped, passing the tapped position
 * as the "index_position" extra.
 */
package com.valvolia.deversen.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class Gallery23422ItemClickListener implements AdapterView.OnItemClickListener {
	final Gallery23422 gallery;

	Gallery23422ItemClickListener(Gallery23422 gallery) {
		this.gallery = gallery;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		try {
			// The class is looked up by name; if it cannot be found, the exception is swallowed
			// and the tap does nothing.
			final Class<?> galleryClass = Class.forName("com.valvolia.deversen.app.Gallery23422_Content");
			Intent intent = new Intent(gallery,  galleryClass);
			// With CLEAR_TOP, an instance of the screen already in the task is brought forward and
			// the activities above it are closed.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			gallery.startActivity(intent);
		}
        catch (ClassNotFoundException e) {
		}
	}
}
