// Stand-in for AndEngine (game engine and renderer, not rebuilt here): a part of an atlas, at a place, with the size
// it is shown at.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureRegion implements ITextureRegion {

    private final BitmapTextureAtlas mTexture;
    private float mWidth;
    private float mHeight;

    public TextureRegion(final BitmapTextureAtlas pTexture, final float pTextureX, final float pTextureY, final float pWidth,
            final float pHeight) {
        mTexture = pTexture;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public BitmapTextureAtlas getTexture() {
        return mTexture;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setTextureSize(final float pWidth, final float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }
}
