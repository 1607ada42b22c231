// Stand-in for AndEngine (game engine and renderer, not rebuilt here): the GL filtering and wrapping of a texture,
// which only the renderer uses.
package org.andengine.opengl.texture;

public class TextureOptions {

    public static final TextureOptions BILINEAR = new TextureOptions();
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
    public static final TextureOptions REPEATING_NEAREST_PREMULTIPLYALPHA = new TextureOptions();

    private TextureOptions() {
    }
}
