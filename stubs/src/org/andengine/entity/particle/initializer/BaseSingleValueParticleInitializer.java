// Stand-in for AndEngine (game engine and renderer, not rebuilt here): hands each new particle one value picked
// between a minimum and a maximum.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public abstract class BaseSingleValueParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {

    private final float mMinValue;
    private final float mMaxValue;

    public BaseSingleValueParticleInitializer(final float pMinValue, final float pMaxValue) {
        mMinValue = pMinValue;
        mMaxValue = pMaxValue;
    }

    @Override
    public void onInitializeParticle(final Particle<T> pParticle) {
        onInitializeParticle(pParticle, MathUtils.random(mMinValue, mMaxValue));
    }

    protected abstract void onInitializeParticle(Particle<T> pParticle, float pValue);
}
