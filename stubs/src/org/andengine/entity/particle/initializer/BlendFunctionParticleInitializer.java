// Stand-in for AndEngine (game engine and renderer, not rebuilt here): the GL blend function a particle is drawn
// with; nothing is drawn here, so a particle keeps nothing of it.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class BlendFunctionParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {

    public BlendFunctionParticleInitializer(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
    }

    @Override
    public void onInitializeParticle(final Particle<T> pParticle) {
    }
}
