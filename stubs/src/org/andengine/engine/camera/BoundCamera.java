// Stand-in for AndEngine (game engine and renderer, not rebuilt here): a camera that, with its bounds enabled,
// never shows anything outside them.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {

    private boolean mBoundsEnabled;
    private float mBoundsXMin;
    private float mBoundsXMax;
    private float mBoundsYMin;
    private float mBoundsYMax;

    public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
        mBoundsXMin = pBoundsXMin;
        mBoundsYMin = pBoundsYMin;
        mBoundsXMax = pBoundsXMax;
        mBoundsYMax = pBoundsYMax;
    }

    public void setBoundsEnabled(final boolean pBoundsEnabled) {
        mBoundsEnabled = pBoundsEnabled;
    }

    @Override
    public void setCenter(final float pCenterX, final float pCenterY) {
        super.setCenter(limitCenterX(pCenterX), limitCenterY(pCenterY));
    }

    protected float limitCenterX(final float pCenterX) {
        // When the bounds are narrower than the view, the view's low edge is pinned to the lower
        // bound (bounds 0 to 100 and width 200 give centre 100), while AndEngine centres the view
        // on the bounds (centre 50).
        return mBoundsEnabled ? limit(pCenterX, mBoundsXMin + getWidth() / 2, mBoundsXMax - getWidth() / 2) : pCenterX;
    }

    protected float limitCenterY(final float pCenterY) {
        return mBoundsEnabled ? limit(pCenterY, mBoundsYMin + getHeight() / 2, mBoundsYMax - getHeight() / 2) : pCenterY;
    }

    private static float limit(final float pValue, final float pMin, final float pMax) {
        return Math.max(pMin, Math.min(pMax, pValue));
    }
}
