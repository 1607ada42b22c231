// Stand-in for AndEngine (game engine and renderer, not rebuilt here): a GL program made from a vertex and a fragment
// shader. Only the renderer links and binds it, on its GL thread, and there is none here: while
// nothing draws, no GL is called.
package org.andengine.opengl.shader;

import android.opengl.GLES20;

import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class ShaderProgram {

    protected int mProgramID = -1;

    public ShaderProgram(final String pVertexShaderSource, final String pFragmentShaderSource) {
    }

    protected void link(final GLState pGLState) throws ShaderProgramLinkException {
        GLES20.glLinkProgram(mProgramID);
    }

    public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
        GLES20.glUseProgram(mProgramID);
    }

    public int getUniformLocation(final String pUniformName) {
        return GLES20.glGetUniformLocation(mProgramID, pUniformName);
    }
}
