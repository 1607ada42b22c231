// Stand-in for AndEngine (game engine and renderer, not rebuilt here): between two ages of a particle, moves its
// values linearly from the first set to the second.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public abstract class BaseValueSpanParticleModifier<T extends IEntity> implements IParticleModifier<T> {

    private final float mFromTime;
    private final float mToTime;
    private final float[] mFromValues;
    private final float[] mToValues;

    protected BaseValueSpanParticleModifier(final float pFromTime, final float pToTime, final float[] pFromValues,
            final float[] pToValues) {
        mFromTime = pFromTime;
        mToTime = pToTime;
        mFromValues = pFromValues;
        mToValues = pToValues;
    }

    @Override
    public void onUpdateParticle(final Particle<T> pParticle) {
        final float lifeTime = pParticle.getLifeTime();
        if (lifeTime < mFromTime || lifeTime > mToTime) {
            return;
        }
        final float ratio = (lifeTime - mFromTime) / (mToTime - mFromTime);
        final float[] values = new float[mFromValues.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = mFromValues[i] + (mToValues[i] - mFromValues[i]) * ratio;
        }
        onSetValues(pParticle.getEntity(), values);
    }

    protected abstract void onSetValues(T pEntity, float[] pValues);
}
