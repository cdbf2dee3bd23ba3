package com.valvolia.deversen.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// Our implementation of OnItemClickListener:
final class Gallery23420ItemClickListener implements AdapterView.OnItemClickListener {

    // A reference to the Gallery23420 Activity instance:
    final Gallery23420 gallery;

    // Our constructor, sets our member to the internal instance:
    Gallery23420ItemClickListener(Gallery23420 g) {
        this.gallery = g;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // Include the index position in our data.  We use this to communicate
        // to the next activity, the content viewer, as to which position
        // of content we want to browse:
        try {
            // Load the content viewer class by name:
            Class<?> klass = Class.forName("com.valvolia.deversen.app.Gallery23420_Content");
            // The class is looked up by name, so if it is missing, the click is silently dropped.
            intent = new Intent(gallery, klass);
            // CLEAR_TOP reuses an existing viewer in the task instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The content viewer reads this key to pick its starting page.
            intent.putExtra("index_position", position);
            // Go ahead and start the content viewer:
            gallery.startActivity(intent);
        } catch(ClassNotFoundException cnfx) {/* Silently ignore. */}
    }


}
