// Stand-in for AndEngine (game engine and renderer, not rebuilt here): an emitter around a centre that can move.
package org.andengine.entity.particle.emitter;

public abstract class BaseParticleEmitter implements IParticleEmitter {

    protected float mCenterX;
    protected float mCenterY;

    public BaseParticleEmitter(final float pCenterX, final float pCenterY) {
        mCenterX = pCenterX;
        mCenterY = pCenterY;
    }

    public void setCenter(final float pCenterX, final float pCenterY) {
        mCenterX = pCenterX;
        mCenterY = pCenterY;
    }
}
