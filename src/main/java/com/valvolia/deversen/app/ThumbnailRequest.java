package com.valvolia.deversen.app;

// One thumbnail for the ThumbnailWorker to load: the row position and where to show it.
final class ThumbnailRequest {

    /**
     * Index into the activity_thumbnails array; the worker also caches the drawable under it.
     */
    int position;

    /**
     * Gets the drawable on the main thread.
     */
    ImageTarget target;

    // Our constructor:
    private ThumbnailRequest(ThumbnailWorker worker) {
        super();
    }

    /**
     * The byte argument only gives package code a way to reach the private constructor.
     */
    ThumbnailRequest(ThumbnailWorker worker, byte ignored) {
        this(worker);
    }
}
