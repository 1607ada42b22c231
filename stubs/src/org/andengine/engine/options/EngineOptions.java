// Stand-in for AndEngine (game engine and renderer, not rebuilt here): how the engine is to be set up.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {

    private final Camera mCamera;

    /** Full screen, orientation and resolution policy are the renderer's concern; the camera is kept. */
    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
            final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        mCamera = pCamera;
    }

    public Camera getCamera() {
        return mCamera;
    }
}
