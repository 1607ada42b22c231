// Stand-in for AndEngine (game engine and renderer, not rebuilt here): the screen orientation the engine asks for.
package org.andengine.engine.options;

public enum ScreenOrientation {
    PORTRAIT_FIXED
}
