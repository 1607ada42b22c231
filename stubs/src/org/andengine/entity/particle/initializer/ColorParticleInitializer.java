// Stand-in for AndEngine (game engine and renderer, not rebuilt here): gives each new particle its colour.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.color.Color;

public class ColorParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {

    private final Color mColor;

    public ColorParticleInitializer(final Color pColor) {
        mColor = pColor;
    }

    @Override
    public void onInitializeParticle(final Particle<T> pParticle) {
        pParticle.getEntity().setColor(mColor.getRed(), mColor.getGreen(), mColor.getBlue());
    }
}
