// Stand-in for AndEngine (game engine and renderer, not rebuilt here): keeps the shader programs for the renderer to
// link once it has a GL context.
package org.andengine.opengl.shader;

import java.util.ArrayList;
import java.util.List;

public class ShaderProgramManager {

    private final List<ShaderProgram> mShaderPrograms = new ArrayList<ShaderProgram>();

    public void loadShaderProgram(final ShaderProgram pShaderProgram) {
        mShaderPrograms.add(pShaderProgram);
    }
}
