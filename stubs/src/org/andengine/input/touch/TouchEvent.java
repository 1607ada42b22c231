// Stand-in for AndEngine (game engine and renderer, not rebuilt here): a touch at a point of the scene.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {

    private final float mX;
    private final float mY;
    private final int mAction;
    private final int mPointerID;

    /** pAction is one of MotionEvent's ACTION_* values. */
    public TouchEvent(final float pX, final float pY, final int pAction, final int pPointerID) {
        mX = pX;
        mY = pY;
        mAction = pAction;
        mPointerID = pPointerID;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getPointerID() {
        return mPointerID;
    }

    public boolean isActionDown() {
        return mAction == MotionEvent.ACTION_DOWN;
    }

    public boolean isActionMove() {
        return mAction == MotionEvent.ACTION_MOVE;
    }
}
