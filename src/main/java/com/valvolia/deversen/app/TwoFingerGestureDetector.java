package com.valvolia.deversen.app;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Tracks the span, focus, pressure and timing of a two-pointer gesture against the event that
 * started it. Every event passed in needs at least two pointers.
 */
public final class TwoFingerGestureDetector {

    Context context;
    TwoFingerGestureListener listener;
    boolean handled;
    boolean inProgress;
    float edgeSlop;
    float slopLimitX;
    float slopLimitY;

    /**
     * Event which triggered this gesture
     */
    MotionEvent initialEvent;

    // Span/distance between input points of initial event
    private float initialSpanX;
    private float initialSpanY;

    // Span/distance between input points
    private float spanX;
    private float spanY;

    private MotionEvent previousEvent;

    // The midpoint between the input points
    float focusX;
    float focusY;

    // Time difference between the input events
    // which constitute the current gesture.
    long timeDelta;

    // Aggregate pressure of all input points
    float pressureSum;

    // Pressure of all points during the initial event
    float initialPressureSum;

    // Lazily calculated result of getSpan()
    private float cachedSpan;
    private float cachedInitialSpan;
    float cachedScale;

    public TwoFingerGestureDetector(Context context, TwoFingerGestureListener listener) {
        this.context = context;
        this.listener = listener;
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(context);

        // Only the edge slop is read here; the slop limits are left at zero.
        edgeSlop = viewConfiguration.getScaledEdgeSlop();
    }

    /**
     * Maps pointer 1's local X into screen coordinates using pointer 0's offset between local and
     * raw X. For example, with getX 10, getRawX 110 and getX(1) 50, the result is 150.
     */
    static float getAdjustedX(MotionEvent event) {
        return (event.getRawX() - event.getX()) + event.getX(1);

    }

    static float getAdjustedY(MotionEvent event) {
        return (event.getRawY() - event.getY()) + event.getY(1);

    }

    /**
     * Takes the events of a two-finger gesture: it begins when a second pointer goes down, each
     * move updates the state and calls the listener, and it ends when a pointer goes up. Returns
     * whether the event was taken.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        if (!inProgress) {
            if (action != MotionEvent.ACTION_POINTER_DOWN || event.getPointerCount() != 2) {
                return false;
            }
            initialEvent = MotionEvent.obtain(event);
            inProgress = true;
            updateFromEvent(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            updateFromEvent(event);
            handled = listener.onTwoFingerGesture(this);
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            reset();
        }
        return true;
    }

    /**
     * Local convenience function to reset all event-related states
     */
    final void reset() {
        if (initialEvent != null) {
            initialEvent.recycle();
            initialEvent = null;
        }

        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }

        handled = false;
        inProgress = false;
    }

    /**
     * Calculates and returns the current span (distance between the pointers)
     */
    public final float getSpan() {
        // -1 marks the cached value as stale; updateFromEvent sets it back to -1 on every event.
        if (cachedSpan == -1) {
            float spanX = this.spanX;
            float spanY = this.spanY;

            cachedSpan = (float) Math.sqrt(spanX * spanX + spanY * spanY);
        }

        return cachedSpan;
    }

    /**
     * Calculates and returns the initial span (distance between the pointers)
     */
    public final float getInitialSpan() {
        if (cachedInitialSpan == -1) {
            float spanX = this.initialSpanX;
            float spanY = this.initialSpanY;

            cachedInitialSpan = (float) Math.sqrt(spanX * spanX + spanY * spanY);
        }

        return cachedInitialSpan;
    }

    /**
     * Convenience function to update local states from a new event
     */
    final void updateFromEvent(MotionEvent event) {
        // Dispose of any previous event we've previously stored:
        if(previousEvent != null) {
            previousEvent.recycle();
        }

        // Set the current event:
        previousEvent = MotionEvent.obtain(event);

        // Reset caches
        cachedSpan = -1;
        cachedInitialSpan = -1;
        cachedScale = -1;

        // Find the spans of the initial event
        final MotionEvent initialEvent = this.initialEvent;

        final float initialStartX = initialEvent.getX(0);
        final float initialStartY = initialEvent.getY(0);
        final float initialEndX = initialEvent.getX(1);
        final float initialEndY = initialEvent.getY(1);

        // Find the spans of the new event
        final float startX = event.getX(0);
        final float startY = event.getY(0);
        final float endX = event.getX(1);
        final float endY = event.getY(1);

        final float spanX = endX - startX;
        final float spanY = endY - startY;

        // Update the spans and focus of these new events:
        this.initialSpanX = initialEndX - initialStartX;
        this.initialSpanY = initialEndY - initialStartY;

        this.spanX = spanX;
        this.spanY = spanY;

        // The focus is the midpoint of pointers 0 and 1. For example, with pointers at 100 and
        // 300, focusX is 200.
        focusX = startX + spanX * 0.5f;
        focusY = startY + spanY * 0.5f;

        // Update final local states from the new event
        this.timeDelta = event.getEventTime() - initialEvent.getEventTime();
        this.pressureSum = event.getPressure(0) + event.getPressure(1);
        this.initialPressureSum = initialEvent.getPressure(0) + initialEvent.getPressure(1);
    }

}
