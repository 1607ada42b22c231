// Stand-in for AndEngine (game engine and renderer, not rebuilt here): keeps the vertex buffers on the GPU; with no
// GPU there are none to keep.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
