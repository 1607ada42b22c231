// Stand-in for AndEngine (game engine and renderer, not rebuilt here): told by the renderer when its GL surface is
// there.
package org.andengine.opengl.view;

import org.andengine.opengl.util.GLState;

public interface IRendererListener {

    void onSurfaceCreated(GLState pGLState);
}
