// Stand-in for AndEngine (game engine and renderer, not rebuilt here): a part of a texture.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {

    float getWidth();

    float getHeight();
}
