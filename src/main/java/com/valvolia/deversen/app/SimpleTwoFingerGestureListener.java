/*
 * Default listener that accepts every two-finger gesture by returning true.
 */
package com.valvolia.deversen.app;

public class SimpleTwoFingerGestureListener implements TwoFingerGestureListener {

    @Override
    public boolean onTwoFingerGesture(TwoFingerGestureDetector detector) {
        return true;
    }
}
