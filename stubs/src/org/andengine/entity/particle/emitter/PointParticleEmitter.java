// Stand-in for AndEngine (game engine and renderer, not rebuilt here): emits every particle at its centre.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter extends BaseParticleEmitter {

    public PointParticleEmitter(final float pCenterX, final float pCenterY) {
        super(pCenterX, pCenterY);
    }

    @Override
    public void getPositionOffset(final float[] pOffset) {
        pOffset[0] = mCenterX;
        pOffset[1] = mCenterY;
    }
}
