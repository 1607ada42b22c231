// Stand-in for AndEngine (game engine and renderer, not rebuilt here): a bound camera that moves toward the centre
// it is given, on each update, no faster than its maximum velocity.
package org.andengine.engine.camera;

public class SmoothCamera extends BoundCamera {

    private float mMaxVelocityX;
    private float mMaxVelocityY;
    private float mTargetCenterX;
    private float mTargetCenterY;

    public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX,
            final float pMaxVelocityY, final float pMaxZoomFactorChange) {
        super(pX, pY, pWidth, pHeight);
        mMaxVelocityX = pMaxVelocityX;
        mMaxVelocityY = pMaxVelocityY;
        mTargetCenterX = getCenterX();
        mTargetCenterY = getCenterY();
    }

    public void setMaxVelocityX(final float pMaxVelocityX) {
        mMaxVelocityX = pMaxVelocityX;
    }

    /** Sets the target; the camera gets there over the next updates. */
    @Override
    public void setCenter(final float pCenterX, final float pCenterY) {
        mTargetCenterX = limitCenterX(pCenterX);
        mTargetCenterY = limitCenterY(pCenterY);
    }

    @Override
    public void offsetCenter(final float pX, final float pY) {
        setCenter(mTargetCenterX + pX, mTargetCenterY + pY);
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        super.setCenter(getCenterX() + step(mTargetCenterX - getCenterX(), mMaxVelocityX * pSecondsElapsed),
                getCenterY() + step(mTargetCenterY - getCenterY(), mMaxVelocityY * pSecondsElapsed));
    }

    private static float step(final float pDistance, final float pMaxStep) {
        return Math.max(-pMaxStep, Math.min(pMaxStep, pDistance));
    }
}
