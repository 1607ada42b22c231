// Stand-in for AndEngine (game engine and renderer, not rebuilt here): the vertex attributes a shader is bound with.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
}
