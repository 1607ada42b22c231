// Stand-in for AndEngine (game engine and renderer, not rebuilt here): what an entity or the engine updates each frame.
package org.andengine.engine.handler;

public interface IUpdateHandler {

    void onUpdate(float pSecondsElapsed);

    void reset();
}
