// Stand-in for AndEngine (game engine and renderer, not rebuilt here): the root of what the engine shows, which
// is handed the touches.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        return false;
    }
}
