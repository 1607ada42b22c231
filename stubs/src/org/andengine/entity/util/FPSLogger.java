// Stand-in for AndEngine (game engine and renderer, not rebuilt here): logs the frames per second once a second.
package org.andengine.entity.util;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {

    private float mSecondsElapsed;
    private int mFrames;

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        mSecondsElapsed += pSecondsElapsed;
        mFrames++;
        if (mSecondsElapsed >= 1) {
            Log.d("AndEngine", "FPS: " + mFrames / mSecondsElapsed);
            reset();
        }
    }

    @Override
    public void reset() {
        mSecondsElapsed = 0;
        mFrames = 0;
    }
}
