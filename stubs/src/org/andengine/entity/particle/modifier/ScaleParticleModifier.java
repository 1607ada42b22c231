// Stand-in for AndEngine (game engine and renderer, not rebuilt here): scales a particle between two ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class ScaleParticleModifier<T extends IEntity> extends BaseValueSpanParticleModifier<T> {

    public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
        super(pFromTime, pToTime, new float[] { pFromScale }, new float[] { pToScale });
    }

    @Override
    protected void onSetValues(final T pEntity, final float[] pValues) {
        pEntity.setScale(pValues[0]);
    }
}
