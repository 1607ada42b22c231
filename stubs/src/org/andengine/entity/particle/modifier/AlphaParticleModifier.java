// Stand-in for AndEngine (game engine and renderer, not rebuilt here): fades a particle between two ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class AlphaParticleModifier<T extends IEntity> extends BaseValueSpanParticleModifier<T> {

    public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
        super(pFromTime, pToTime, new float[] { pFromAlpha }, new float[] { pToAlpha });
    }

    @Override
    protected void onSetValues(final T pEntity, final float[] pValues) {
        pEntity.setAlpha(pValues[0]);
    }
}
