// Stand-in for AndEngine (game engine and renderer, not rebuilt here): emits each particle at a random point of a
// rectangle around its centre.
package org.andengine.entity.particle.emitter;

import org.andengine.util.math.MathUtils;

public class RectangleParticleEmitter extends BaseParticleEmitter {

    private final float mWidth;
    private final float mHeight;

    public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
        super(pCenterX, pCenterY);
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override
    public void getPositionOffset(final float[] pOffset) {
        pOffset[0] = mCenterX + MathUtils.random(-mWidth / 2, mWidth / 2);
        pOffset[1] = mCenterY + MathUtils.random(-mHeight / 2, mHeight / 2);
    }
}
