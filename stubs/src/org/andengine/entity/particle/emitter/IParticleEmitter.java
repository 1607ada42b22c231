// Stand-in for AndEngine (game engine and renderer, not rebuilt here): gives each new particle its position.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {

    void getPositionOffset(float[] pOffset);
}
