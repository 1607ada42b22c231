// Stand-in for AndEngine (game engine and renderer, not rebuilt here): sets the age at which each new particle
// expires.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.BaseSingleValueParticleInitializer;

public class ExpireParticleInitializer<T extends IEntity> extends BaseSingleValueParticleInitializer<T> {

    public ExpireParticleInitializer(final float pLifeTime) {
        super(pLifeTime, pLifeTime);
    }

    @Override
    protected void onInitializeParticle(final Particle<T> pParticle, final float pLifeTime) {
        pParticle.setExpireTime(pLifeTime);
    }
}
