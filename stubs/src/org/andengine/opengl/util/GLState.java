// Stand-in for AndEngine (game engine and renderer, not rebuilt here): the renderer's GL state that a shader is linked
// and bound with.
package org.andengine.opengl.util;

public class GLState {

    private final float[] mModelViewProjectionGLMatrix = new float[16];

    public float[] getModelViewProjectionGLMatrix() {
        return mModelViewProjectionGLMatrix;
    }
}
