// Stand-in for AndEngine (game engine and renderer, not rebuilt here): while spawning is on, each update spawns
// particles at a rate between the minimum and the maximum, never more than the maximum alive, each
// placed by the emitter and passed through every initializer; the modifiers change them as they age
// and they are dropped at their expiry. The living particles' entities are the system's children.
package org.andengine.entity.particle;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.util.math.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ParticleSystem<T extends IEntity> extends Entity {

    private final IParticleEmitter mParticleEmitter;
    private final float mRateMinimum;
    private final float mRateMaximum;
    private final int mParticlesMaximum;
    private boolean mParticlesSpawnEnabled = true;
    private float mParticlesDueToSpawn;
    private final List<Particle<T>> mParticles = new ArrayList<Particle<T>>();
    private final List<IParticleInitializer<T>> mParticleInitializers = new ArrayList<IParticleInitializer<T>>();
    private final List<IParticleModifier<T>> mParticleModifiers = new ArrayList<IParticleModifier<T>>();
    private final float[] mPosition = new float[2];

    public ParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum,
            final int pParticlesMaximum) {
        mParticleEmitter = pParticleEmitter;
        mRateMinimum = pRateMinimum;
        mRateMaximum = pRateMaximum;
        mParticlesMaximum = pParticlesMaximum;
    }

    protected abstract T onCreateParticleEntity();

    public IParticleEmitter getParticleEmitter() {
        return mParticleEmitter;
    }

    public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
        mParticlesSpawnEnabled = pParticlesSpawnEnabled;
    }

    public void addParticleInitializer(final IParticleInitializer<T> pParticleInitializer) {
        mParticleInitializers.add(pParticleInitializer);
    }

    public boolean removeParticleInitializer(final IParticleInitializer<T> pParticleInitializer) {
        return mParticleInitializers.remove(pParticleInitializer);
    }

    public void addParticleModifier(final IParticleModifier<T> pParticleModifier) {
        mParticleModifiers.add(pParticleModifier);
    }

    public boolean removeParticleModifier(final IParticleModifier<T> pParticleModifier) {
        return mParticleModifiers.remove(pParticleModifier);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        for (final Iterator<Particle<T>> it = mParticles.iterator(); it.hasNext();) {
            final Particle<T> particle = it.next();
            if (particle.onAged(pSecondsElapsed)) {
                it.remove();
                detachChild(particle.getEntity());
            } else {
                modify(particle);
            }
        }
        if (mParticlesSpawnEnabled) {
            mParticlesDueToSpawn += MathUtils.random(mRateMinimum, mRateMaximum) * pSecondsElapsed;
            final int due = (int) mParticlesDueToSpawn;
            mParticlesDueToSpawn -= due;
            for (int i = Math.min(due, mParticlesMaximum - mParticles.size()); i > 0; i--) {
                spawnParticle();
            }
        }
    }

    private void spawnParticle() {
        // Makes a new entity for every spawn, while AndEngine reuses the entity of an expired
        // particle.
        final Particle<T> particle = new Particle<T>(onCreateParticleEntity());
        mParticleEmitter.getPositionOffset(mPosition);
        particle.getEntity().setPosition(mPosition[0], mPosition[1]);
        for (final IParticleInitializer<T> initializer : mParticleInitializers) {
            initializer.onInitializeParticle(particle);
        }
        modify(particle);
        mParticles.add(particle);
        // AndEngine's particle system does not attach its particles as children, but updates and
        // draws them itself. Here, attaching is what lets Entity.onManagedUpdate run each
        // particle's physics.
        attachChild(particle.getEntity());
    }

    private void modify(final Particle<T> pParticle) {
        for (final IParticleModifier<T> modifier : mParticleModifiers) {
            modifier.onUpdateParticle(pParticle);
        }
    }
}
