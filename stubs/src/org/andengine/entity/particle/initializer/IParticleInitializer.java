// Stand-in for AndEngine (game engine and renderer, not rebuilt here): sets up each new particle.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public interface IParticleInitializer<T extends IEntity> {

    void onInitializeParticle(Particle<T> pParticle);
}
