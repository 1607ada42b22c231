// Stand-in for AndEngine (game engine and renderer, not rebuilt here): a particle system whose particles are
// sprites of one texture region.
package org.andengine.entity.particle;

import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteParticleSystem extends ParticleSystem<Sprite> {

    private final ITextureRegion mTextureRegion;
    private final VertexBufferObjectManager mVertexBufferObjectManager;

    public SpriteParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum,
            final int pParticlesMaximum, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pParticleEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum);
        mTextureRegion = pTextureRegion;
        mVertexBufferObjectManager = pVertexBufferObjectManager;
    }

    @Override
    protected Sprite onCreateParticleEntity() {
        return new Sprite(0, 0, mTextureRegion, mVertexBufferObjectManager);
    }
}
