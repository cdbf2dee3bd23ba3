/*
 * Builds one viewer page from the arguments set by newInstance, loads the photo through
 * ImageLoader and scales it with a two-finger gesture. The argument bundle also holds the page's
 * state: setVisible writes "visible" back into it, so a view rebuilt later by onCreateView comes
 * back shown or hidden as last set. The host activity must implement View.OnClickListener, or the
 * cast in onCreateView throws ClassCastException. gestureStartScale is shared by the touch
 * listener, which records it between gestures, and the gesture callback, which scales from it.
 */
package com.valvolia.deversen.app;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a photo viewer: the photo, shrunk to fit 1024 px, with its title and caption. Two
 * fingers zoom the photo; a tap goes to the viewer activity, which implements View.OnClickListener.
 */
public final class PhotoViewerFragment extends Fragment {

    private TextView titleView;

    private TextView captionView;

    // The photo's scale when the current two-finger gesture began:
    private float gestureStartScale = 1f;

    /**
     * Values go into the arguments bundle rather than fields so that they survive the system
     * re-creating the fragment.
     */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean visible, boolean showCaptions) {
        Bundle arguments = new Bundle();
        arguments.putString("assetPath", assetPath);
        arguments.putString("title", title);
        arguments.putString("caption", caption);
        arguments.putBoolean("visible", visible);
        arguments.putBoolean("showCaptions", showCaptions);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        titleView = (TextView) view.findViewById(R.id.title);
        captionView = (TextView) view.findViewById(R.id.caption);
        titleView.setText(arguments.getString("title"));
        captionView.setText(arguments.getString("caption"));
        // This runs after both text views are assigned, so setVisible's null check passes and the
        // visibilities take effect.
        setVisible(arguments.getBoolean("visible"));

        final ImageView photo = (ImageView) view.findViewById(R.id.photo);
        String assetPath = arguments.getString("assetPath");
        // The tag names the asset the view is waiting for; on a cache hit nothing is pending, so
        // it is cleared at once.
        photo.setTag(assetPath);
        BitmapDrawable cached = ImageLoader.getInstance(getActivity())
                .loadBitmapDrawable(assetPath, new ImageViewBitmapCallback(photo, assetPath));
        if(cached != null) {
            photo.setImageDrawable(cached);
            photo.setTag(null);
        }
        photo.setOnClickListener((View.OnClickListener) getActivity());

        final TwoFingerGestureDetector detector = new TwoFingerGestureDetector(getActivity(),
                new SimpleTwoFingerGestureListener() {
            @Override
            public boolean onTwoFingerGesture(TwoFingerGestureDetector detector) {
                // The scale is relative to the start of the gesture: starting at 1.5 with an
                // initial span of 300 px, a span of 400 px gives 1.5 * 400 / 300 = 2.0. Nothing
                // limits the result.
                float scale = gestureStartScale * detector.getSpan() / detector.getInitialSpan();
                photo.setScaleX(scale);
                photo.setScaleY(scale);
                return true;
            }
        });
        photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The scale is recorded only while no gesture runs, so every gesture scales from
                // the zoom it started with.
                if(!detector.inProgress) {
                    gestureStartScale = v.getScaleX();
                }
                // The detector measures in the parent's coordinates, which the zoom leaves alone:
                MotionEvent parentEvent = MotionEvent.obtain(event);
                // Applying the view's matrix maps the view-local coordinates into the parent's
                // coordinates.
                parentEvent.transform(v.getMatrix());
                boolean took = detector.onTouchEvent(parentEvent);
                if(took) {
                    // A pinch is no tap, nor a swipe to another page:
                    parentEvent.setAction(MotionEvent.ACTION_CANCEL);
                    v.onTouchEvent(parentEvent);
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Only the copy is recycled; the original event still belongs to the caller.
                parentEvent.recycle();
                return took;
            }
        });
        return view;
    }

    // Shows or hides the title and, where captions are shown, the caption:
    void setVisible(boolean visible) {
        // This is stored even before the view exists, so onCreateView applies it later.
        getArguments().putBoolean("visible", visible);
        if(titleView != null) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
            // The caption needs both flags, while the title needs only visible.
            captionView.setVisibility(visible && getArguments().getBoolean("showCaptions") ? View.VISIBLE : View.GONE);
        }
    }
}
