// Stand-in for AndEngine (game engine and renderer, not rebuilt here): the part of the scene that is shown.
package org.andengine.engine.camera;

public class Camera {

    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        mXMin = pX;
        mXMax = pX + pWidth;
        mYMin = pY;
        mYMax = pY + pHeight;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getWidth() {
        return mXMax - mXMin;
    }

    public float getHeight() {
        return mYMax - mYMin;
    }

    public float getCenterX() {
        return (mXMin + mXMax) / 2;
    }

    public float getCenterY() {
        return (mYMin + mYMax) / 2;
    }

    public void setCenter(final float pCenterX, final float pCenterY) {
        final float dX = pCenterX - getCenterX();
        final float dY = pCenterY - getCenterY();
        mXMin += dX;
        mXMax += dX;
        mYMin += dY;
        mYMax += dY;
    }

    public void offsetCenter(final float pX, final float pY) {
        setCenter(getCenterX() + pX, getCenterY() + pY);
    }

    /**
     * Does nothing in this stub, while AndEngine's camera updates its HUD and follows its chase
     * entity here.
     */
    public void onUpdate(final float pSecondsElapsed) {
    }
}
