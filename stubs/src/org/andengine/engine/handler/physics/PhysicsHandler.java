// Stand-in for AndEngine (game engine and renderer, not rebuilt here): moves an entity by its velocity and turns it
// by its angular velocity on each update.
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

public class PhysicsHandler implements IUpdateHandler {

    private final IEntity mEntity;
    private float mVelocityX;
    private float mVelocityY;
    private float mAngularVelocity;

    public PhysicsHandler(final IEntity pEntity) {
        mEntity = pEntity;
    }

    public void setVelocity(final float pVelocityX, final float pVelocityY) {
        mVelocityX = pVelocityX;
        mVelocityY = pVelocityY;
    }

    public void setAngularVelocity(final float pAngularVelocity) {
        mAngularVelocity = pAngularVelocity;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        mEntity.setPosition(mEntity.getX() + mVelocityX * pSecondsElapsed, mEntity.getY() + mVelocityY * pSecondsElapsed);
        mEntity.setRotation(mEntity.getRotation() + mAngularVelocity * pSecondsElapsed);
    }

    @Override
    public void reset() {
        mVelocityX = 0;
        mVelocityY = 0;
        mAngularVelocity = 0;
    }
}
