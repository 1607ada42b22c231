// Stand-in for AndEngine (game engine and renderer, not rebuilt here): gives each new particle a velocity picked
// between the minimum and maximum on each axis.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public class VelocityParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {

    private final float mMinVelocityX;
    private final float mMaxVelocityX;
    private final float mMinVelocityY;
    private final float mMaxVelocityY;

    public VelocityParticleInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY,
            final float pMaxVelocityY) {
        mMinVelocityX = pMinVelocityX;
        mMaxVelocityX = pMaxVelocityX;
        mMinVelocityY = pMinVelocityY;
        mMaxVelocityY = pMaxVelocityY;
    }

    @Override
    public void onInitializeParticle(final Particle<T> pParticle) {
        onInitializeParticle(pParticle, MathUtils.random(mMinVelocityX, mMaxVelocityX), MathUtils.random(mMinVelocityY, mMaxVelocityY));
    }

    public void onInitializeParticle(final Particle<T> pParticle, final float pVelocityX, final float pVelocityY) {
        pParticle.getPhysicsHandler().setVelocity(pVelocityX, pVelocityY);
    }
}
