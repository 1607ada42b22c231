// Stand-in for AndEngine (game engine and renderer, not rebuilt here): tints a particle between two ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class ColorParticleModifier<T extends IEntity> extends BaseValueSpanParticleModifier<T> {

    public ColorParticleModifier(final float pFromTime, final float pToTime, final float pFromRed, final float pToRed,
            final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
        super(pFromTime, pToTime, new float[] { pFromRed, pFromGreen, pFromBlue }, new float[] { pToRed, pToGreen, pToBlue });
    }

    @Override
    protected void onSetValues(final T pEntity, final float[] pValues) {
        pEntity.setColor(pValues[0], pValues[1], pValues[2]);
    }
}
