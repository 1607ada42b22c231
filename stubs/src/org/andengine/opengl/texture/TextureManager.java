// Stand-in for AndEngine (game engine and renderer, not rebuilt here): keeps the textures on the GPU; with no GPU,
// each atlas keeps its own loaded state.
package org.andengine.opengl.texture;

public class TextureManager {
}
