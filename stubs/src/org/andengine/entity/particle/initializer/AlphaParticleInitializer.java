// Stand-in for AndEngine (game engine and renderer, not rebuilt here): gives each new particle its alpha.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class AlphaParticleInitializer<T extends IEntity> extends BaseSingleValueParticleInitializer<T> {

    public AlphaParticleInitializer(final float pAlpha) {
        super(pAlpha, pAlpha);
    }

    @Override
    protected void onInitializeParticle(final Particle<T> pParticle, final float pAlpha) {
        pParticle.getEntity().setAlpha(pAlpha);
    }
}
