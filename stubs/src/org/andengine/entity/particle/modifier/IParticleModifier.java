// Stand-in for AndEngine (game engine and renderer, not rebuilt here): changes a particle as it ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public interface IParticleModifier<T extends IEntity> {

    void onUpdateParticle(Particle<T> pParticle);
}
