// Stand-in for AndEngine (game engine and renderer, not rebuilt here): the steps in which a game is made, each
// telling its callback when it is done.
package org.andengine.ui;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public interface IGameInterface {

    EngineOptions onCreateEngineOptions();

    Engine onCreateEngine(EngineOptions pEngineOptions);

    void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception;

    void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception;

    void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception;

    void onPauseGame();

    void onResumeGame();

    void onDestroyResources() throws Exception;

    interface OnCreateResourcesCallback {
        void onCreateResourcesFinished();
    }

    interface OnCreateSceneCallback {
        void onCreateSceneFinished(Scene pScene);
    }

    interface OnPopulateSceneCallback {
        void onPopulateSceneFinished();
    }
}
