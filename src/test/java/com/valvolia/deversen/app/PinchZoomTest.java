/*
 * Feeds synthetic multi-touch events to a viewer and to TwoFingerGestureDetector directly. The
 * expected photo scale comes from the ratio between the finger span at the end of a pinch and at
 * its start, multiplied onto the scale already there. A one-finger drag or a plain touch must not
 * change the scale or count as a tap. The detector is also checked for mapping the second pointer
 * to screen coordinates and for measuring each new gesture from its own start.
 */
package com.valvolia.deversen.app;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PinchZoomTest {

    // An event of the given action with one pointer per x, all at y 300:
    static MotionEvent event(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for(int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 300;
            coords[i].pressure = 1;
        }
        // The obtained event has zero times, no meta or button state, precision 1, device 0 and no
        // edge flags, and comes from a touchscreen source.
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * Putting pointer index 1 into the action bits marks the second finger as the one going down
     * or up.
     */
    static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    // Two fingers go down at x 100 and 200; the second moves to the given x in two steps and both
    // go up:
    static void pinch(FragmentActivity viewer, float to) {
        viewer.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100));
        viewer.dispatchTouchEvent(event(SECOND_DOWN, 100, 200));
        // The second finger stops halfway first; for a target of 300 it passes through 250.
        viewer.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, (200 + to) / 2));
        viewer.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, to));
        viewer.dispatchTouchEvent(event(SECOND_UP, 100, to));
        viewer.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 100));
    }

    @Test
    public void twoFingersScaleThePhotoAndOneFingerLeavesIt() {
        FragmentActivity viewer = PhotoViewerTest.open(Gallery23421_Content.class, 0);
        View photo = PhotoViewerTest.page(viewer, 0).findViewById(R.id.photo);

        // The span grows from 100 (200 - 100) to 200 (300 - 100), so the scale goes from 1 to 2.
        pinch(viewer, 300);
        assertEquals(2f, photo.getScaleX(), 0.001f);
        // A pinch is no tap: the title is still shown.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, PhotoViewerTest.page(viewer, 0).findViewById(R.id.title).getVisibility());
        // The span goes from 100 to 150 this time, a factor of 1.5 on the scale of 2 already
        // there, which gives 3 on both axes.
        pinch(viewer, 250);
        assertEquals(3f, photo.getScaleX(), 0.001f);
        assertEquals(3f, photo.getScaleY(), 0.001f);

        // A single finger dragging 50 pixels must leave the scale at 3.
        viewer.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100));
        viewer.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 150));
        viewer.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 150));
        assertEquals(3f, photo.getScaleX(), 0.001f);
    }

    @Test
    public void theSecondPointerIsMappedToTheScreen() {
        MotionEvent event = event(SECOND_DOWN, 110, 150);
        // After the shift the second pointer reads x 50, y 260, while the first pointer's raw
        // point stays at 110, 300, an offset of 100 and 40. The expected 150 and 300 are the
        // second pointer's values with that offset added back.
        event.offsetLocation(-100, -40);
        assertEquals(150f, TwoFingerGestureDetector.getAdjustedX(event), 0.001f);
        assertEquals(300f, TwoFingerGestureDetector.getAdjustedY(event), 0.001f);
    }

    @Test
    public void aNewGestureIsMeasuredFromItsOwnStart() {
        final float[] initialSpan = new float[1];
        TwoFingerGestureDetector detector = new TwoFingerGestureDetector(RuntimeEnvironment.getApplication(),
                new SimpleTwoFingerGestureListener() {
            @Override
            public boolean onTwoFingerGesture(TwoFingerGestureDetector d) {
                initialSpan[0] = d.getInitialSpan();
                return true;
            }
        });
        // No first ACTION_DOWN is sent; the detector begins on the second pointer going down, with
        // a span of 100.
        detector.onTouchEvent(event(SECOND_DOWN, 0, 100));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 200));
        assertEquals(100f, initialSpan[0], 0.001f);
        detector.onTouchEvent(event(SECOND_UP, 0, 200));
        // The second gesture starts with a span of 50, and the listener must see 50, not the 100
        // left over from the first gesture.
        detector.onTouchEvent(event(SECOND_DOWN, 0, 50));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 80));
        assertEquals(50f, initialSpan[0], 0.001f);
    }
}
