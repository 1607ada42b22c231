// Stand-in for AndEngine (game engine and renderer, not rebuilt here): follows one pointer from down to up and tells
// its listener when the drag starts, each step of it with the distance since the last touch, and
// when it finishes.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/**
 * Tracks one pointer and reports its drag as start, steps and finish, each with the distance moved
 * since that pointer's previous touch. The start is reported on the first move, with no minimum
 * distance, unlike AndEngine, which waits until the pointer has moved a trigger distance.
 */
public class ScrollDetector {

    private final IScrollDetectorListener mScrollDetectorListener;
    private boolean mEnabled = true;
    private boolean mTriggered;
    private int mPointerID = -1;
    private float mLastX;
    private float mLastY;

    public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
        mScrollDetectorListener = pScrollDetectorListener;
    }

    public void setEnabled(final boolean pEnabled) {
        mEnabled = pEnabled;
    }

    public boolean onTouchEvent(final TouchEvent pTouchEvent) {
        if (!mEnabled) {
            return false;
        }
        final float distanceX = pTouchEvent.getX() - mLastX;
        final float distanceY = pTouchEvent.getY() - mLastY;
        if (pTouchEvent.isActionDown()) {
            mPointerID = pTouchEvent.getPointerID();
            mTriggered = false;
        } else if (pTouchEvent.getPointerID() != mPointerID) {
            return false;
        } else if (pTouchEvent.isActionMove()) {
            if (!mTriggered) {
                mTriggered = true;
                mScrollDetectorListener.onScrollStarted(this, mPointerID, distanceX, distanceY);
            }
            mScrollDetectorListener.onScroll(this, mPointerID, distanceX, distanceY);
        } else {
            if (mTriggered) {
                mScrollDetectorListener.onScrollFinished(this, mPointerID, distanceX, distanceY);
            }
            mPointerID = -1;
        }
        mLastX = pTouchEvent.getX();
        mLastY = pTouchEvent.getY();
        return true;
    }

    public interface IScrollDetectorListener {

        void onScrollStarted(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY);

        void onScroll(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY);

        void onScrollFinished(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY);
    }
}
