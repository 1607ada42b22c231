// Stand-in for AndEngine (game engine and renderer, not rebuilt here): one particle: its entity, the physics that
// move it, its age and the age at which it expires.
package org.andengine.entity.particle;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.IEntity;

public class Particle<T extends IEntity> {

    private final T mEntity;
    private final PhysicsHandler mPhysicsHandler;
    private float mLifeTime;
    private float mExpireTime = -1;

    Particle(final T pEntity) {
        mEntity = pEntity;
        mPhysicsHandler = new PhysicsHandler(pEntity);
        pEntity.registerUpdateHandler(mPhysicsHandler);
    }

    public T getEntity() {
        return mEntity;
    }

    public PhysicsHandler getPhysicsHandler() {
        return mPhysicsHandler;
    }

    public float getLifeTime() {
        return mLifeTime;
    }

    public void setExpireTime(final float pExpireTime) {
        mExpireTime = pExpireTime;
    }

    /** Ages the particle; true once it has reached its expiry. */
    boolean onAged(final float pSecondsElapsed) {
        mLifeTime += pSecondsElapsed;
        return mExpireTime >= 0 && mLifeTime >= mExpireTime;
    }
}
