// Stand-in for AndEngine (game engine and renderer, not rebuilt here): scales each new particle by a factor picked
// between the minimum and the maximum.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class ScaleParticleInitializer<T extends IEntity> extends BaseSingleValueParticleInitializer<T> {

    public ScaleParticleInitializer(final float pScale) {
        super(pScale, pScale);
    }

    public ScaleParticleInitializer(final float pMinScale, final float pMaxScale) {
        super(pMinScale, pMaxScale);
    }

    @Override
    protected void onInitializeParticle(final Particle<T> pParticle, final float pScale) {
        pParticle.getEntity().setScale(pScale);
    }
}
