/*
 * The detector calls this on each two-finger move and stores the result.
 */
package com.valvolia.deversen.app;

public interface TwoFingerGestureListener {
    public boolean onTwoFingerGesture(TwoFingerGestureDetector detector);
}
