// Stand-in for AndEngine (game engine and renderer, not rebuilt here): turns each new particle by an angle picked
// between the minimum and the maximum.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class RotationParticleInitializer<T extends IEntity> extends BaseSingleValueParticleInitializer<T> {

    public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
        super(pMinRotation, pMaxRotation);
    }

    @Override
    protected void onInitializeParticle(final Particle<T> pParticle, final float pRotation) {
        pParticle.getEntity().setRotation(pRotation);
    }
}
