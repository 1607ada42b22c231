/*
 * Gives each new particle a starting spin: the value the base class picks from the configured
 * range becomes the angular velocity of the particle's physics handler.
 */
package com.oblevex.firee.psextra;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.BaseSingleValueParticleInitializer;

public class AngularParticleInitializer<T extends IEntity> extends BaseSingleValueParticleInitializer<T> {

    /**
     * Both bounds are equal, so every particle gets exactly this angular velocity.
     */
    public AngularParticleInitializer(final float pAngle) {
        super(pAngle, pAngle);
    }

    public AngularParticleInitializer(final float pMinAngle, final float pMaxAngle) {
        super(pMinAngle, pMaxAngle);
    }

    @Override
    protected void onInitializeParticle(Particle<T> pParticle, float pAngle) {
        pParticle.getPhysicsHandler().setAngularVelocity(pAngle);
    }
}
