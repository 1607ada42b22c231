// Stand-in for AndEngine (game engine and renderer, not rebuilt here): an entity that shows a texture region, sized
// by it, with the shader program it is drawn with.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {

    private final ITextureRegion mTextureRegion;
    private ShaderProgram mShaderProgram;

    public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
        mTextureRegion = pTextureRegion;
    }

    public ITextureRegion getTextureRegion() {
        return mTextureRegion;
    }

    public ShaderProgram getShaderProgram() {
        return mShaderProgram;
    }

    public void setShaderProgram(final ShaderProgram pShaderProgram) {
        mShaderProgram = pShaderProgram;
    }
}
